#!/usr/bin/env bash
# Boot the app under Robolectric outside surefire: compiles if needed, then runs
# a class with a main() (default: AppStart) on the test class path.
set -euo pipefail
cd "$(dirname "$0")/.."
MAIN=${1:-cn.selrilia.android.easyhome.teacher.AppStart}
if [ ! -f target/test-classpath.txt ] || [ ! -d target/test-classes ]; then
  mvn -B -q test-compile
fi
REPO=${MAVEN_REPO_LOCAL:-$HOME/.m2/repository}   # where Robolectric finds android-all (already there: provided dep)
exec java -Drobolectric.usePreinstrumentedJars=false -Dmaven.repo.local="$REPO" \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" "$MAIN" "${@:2}"
