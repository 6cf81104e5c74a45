#!/bin/sh
# OCRs every PDF of input_pdfs.zip with ocropus and answers pdfs.zip (the PDFs) and hocrs.zip
# (one .hocr a PDF). An argument names the ocropus archive (tar, gzipped twice) to unpack and
# use; without one the node's ocropus is used.
if [ -n "$1" ]; then
  gunzip -c "$1" | gunzip -c | tar xf - || exit 1
  PATH="$PWD/ocropus/bin:$PATH"
fi
mkdir -p pdfs hocrs && unzip -q -o input_pdfs.zip -d pdfs || exit 1
for pdf in pdfs/*; do
  ocropus page "$pdf" > "hocrs/$(basename "$pdf").hocr" || exit 1
done
(cd pdfs && zip -q -r ../pdfs.zip .) && (cd hocrs && zip -q -r ../hocrs.zip .)
