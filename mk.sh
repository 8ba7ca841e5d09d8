#!/bin/sh
cd /work/wt/identity && JAVA_HOME=/usr/lib/jvm/temurin-25-jdk-amd64 mvn -B -q -o test-compile 2>&1 | grep -E "^\[?(e|ERROR)|error:|e: " | grep -v "^WARNING" | sed 's#file:///work/wt/identity/##; s#/work/wt/identity/##' | head -${1:-60}
