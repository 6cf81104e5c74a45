#!/bin/sh
# Runs refextract on the job's input with the JDL's Arguments: -x <input>.out.xml 1:<input>
exec refextract "$@"
