#!/usr/bin/env bash
# The start: runs the app under Robolectric with stubs/server (src/test/java/com/vivo/website/AppStart.java).
#   bash build/start.sh                                                 the launcher activity
#   bash build/start.sh 'website://com.vivo.website/app/search_activity'   a deep link
#   bash build/start.sh com.vivo.website.unit.setting.SettingActivity     an activity
# Prints each screen it reaches (activity, visible views, requests); PNGs and screens.txt go to
# target/start/, Maven's output to target/start.log. MVN_OPTS adds Maven options (e.g. -o).
set -uo pipefail
cd "$(dirname "$0")/.."
mkdir -p target
# Robolectric ships its native graphics (real PNGs) for Linux x86_64 only; elsewhere the legacy mode.
graphics=LEGACY
if [ "$(uname -s)-$(uname -m)" = Linux-x86_64 ]; then graphics=NATIVE; fi
mvn -B -q ${MVN_OPTS:-} test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false "-Dstart.target=${1:-}" \
  "-Drobolectric.graphicsMode=$graphics" \
  > target/start.log 2>&1
status=$?
if [ -f target/start/screens.txt ]; then cat target/start/screens.txt; fi
if [ $status -ne 0 ]; then grep -E 'ERROR|Exception|Caused by|\bat ' target/start.log | head -40; fi
exit $status
