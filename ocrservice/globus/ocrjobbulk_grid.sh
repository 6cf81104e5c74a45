#!/bin/sh
# Downloads ocropus (a tar gzipped twice) from the location given as the argument, then OCRs
# every PDF of input_pdfs.zip and answers pdfs.zip (the PDFs) and hocrs.zip (one .hocr a PDF).
wget -q -O ocropus.tar.gz.gz "$1" || exit 1
gunzip -c ocropus.tar.gz.gz | gunzip -c | tar xf - || exit 1
PATH="$PWD/ocropus/bin:$PATH"
mkdir -p pdfs hocrs && unzip -q -o input_pdfs.zip -d pdfs || exit 1
for pdf in pdfs/*; do
  ocropus page "$pdf" > "hocrs/$(basename "$pdf").hocr" || exit 1
done
(cd pdfs && zip -q -r ../pdfs.zip .) && (cd hocrs && zip -q -r ../hocrs.zip .)
