#!/bin/sh
# Downloads ocropus (a tar gzipped twice) from the location given as the argument, then OCRs the
# input that ocr.job names (a line with the input's path, then "> <output>") in the language of
# its "@ lang" line; the input is in the job's sandbox.
wget -q -O ocropus.tar.gz.gz "$1" || exit 1
gunzip -c ocropus.tar.gz.gz | gunzip -c | tar xf - || exit 1
PATH="$PWD/ocropus/bin:$PATH"
lang=$(sed -n 's/^@ *lang *= *//p' ocr.job | tr -d ' ')
while read -r line; do
  case "$line" in
    @*|"") ;;
    ">"*) tesslanguage="$lang" ocropus page "$(basename "$input")" > "$(echo "${line#>}" | xargs)" || exit 1 ;;
    *) input=$line ;;
  esac
done < ocr.job
