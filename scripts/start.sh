#!/bin/bash
# The start command: builds, then launches the app (its LAUNCHER activity) under Robolectric on the
# device stand-in, with the web API stand-in and its seed data, and reads commands from standard
# input: tap <id or text>, type <id> <text>, swipe <pager> [left|right], menu <id>, back, screen, shot <file.png>, quit.
set -e
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/test.cp -Dmdep.includeScope=test </dev/null | grep -v "libpng\|iCCP" >&2 || true
CP=target/test-classes:target/classes:$(cat target/test.cp):$(ls target/libs/*/classes.jar | tr '\n' ':')
exec java -Drobolectric.usePreinstrumentedJars=false -cp "$CP" org.junit.runner.JUnitCore com.pelrator.mobile.stubs.Start
