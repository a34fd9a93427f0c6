#!/usr/bin/env bash
# The start command (README): builds what the launcher needs, then runs it on this shell's standard input, so
# that the launcher sees the end of the input.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q test-compile dependency:build-classpath -Dmdep.outputFile=target/test.classpath -Dmdep.includeScope=test >&2
exec java $(cat target/launcher.args) -cp "target/test-classes:target/classes:$(cat target/test.classpath)" launcher.LauncherKt
