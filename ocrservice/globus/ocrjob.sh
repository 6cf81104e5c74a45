#!/bin/sh
# OCRs the input that ocr_options.job names (a line with the input, then "> <output>") with
# ocropus, in the language of its "@lang" line. An argument names the ocropus archive
# (tar, gzipped twice) to unpack and use; without one the node's ocropus is used.
if [ -n "$1" ]; then
  gunzip -c "$1" | gunzip -c | tar xf - || exit 1
  PATH="$PWD/ocropus/bin:$PATH"
fi
lang=$(sed -n 's/^@ *lang *= *//p' ocr_options.job | tr -d ' ')
while read -r line; do
  case "$line" in
    @*|"") ;;
    ">"*) tesslanguage="$lang" ocropus page "$input" > "$(echo "${line#>}" | xargs)" || exit 1 ;;
    *) input=$line ;;
  esac
done < ocr_options.job
