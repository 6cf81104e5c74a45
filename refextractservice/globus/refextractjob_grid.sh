#!/bin/sh
# Fetches refextract from the service's download location (the factory puts it in place of the
# at-sign), unpacks it and runs it with the JDL's Arguments: -x <input>.out.xml 1:<input>
wget -q -O refextract.tar.gz "@" || exit 1
tar xzf refextract.tar.gz || exit 1
exec ./refextract/refextract "$1" "$2" "$3"
