#!/usr/bin/env bash
# Runs inside `mvn` (generate-sources). It
#  1. stages the sources in the build: src/main/java less build/excluded.txt, plus stubs/java;
#  2. unzips the AARs that maven-dependency-plugin copied and mends the aapt2-only constructs in their res;
#  3. copies src/main/res, adds values/public.xml (first-commit ids kept, build/public_xml.py), writes
#     target/robo/AndroidManifest.xml (the manifest less the Application, receivers, services and
#     providers whose class is not in the build yet: Robolectric makes them at start), and runs Debian's
#     aapt: R.java for the app, for every package the staged code imports R from, and for every AAR
#     package, plus the resources apk that Robolectric reads;
#  4. unzips each AAR's classes.jar and libs/*.jar onto the class path (target/classes, test AARs into
#     target/test-classes).
set -euo pipefail
BASEDIR=${1:?basedir}
TARGET=${2:?build dir}
FRAMEWORK=${3:-/usr/share/android-framework-res/framework-res.apk}
AARS=$TARGET/aars
TEST_AARS=$TARGET/test-aars
GEN=$TARGET/generated-sources/r
OUT=$TARGET/robo
SRC=$TARGET/app-src
RES=$TARGET/res

command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

# 1. sources in the build
rm -rf "$SRC"; mkdir -p "$SRC"
(cd "$BASEDIR" && find src/main/java -type f \( -name '*.java' -o -name '*.kt' \) | sort) > "$TARGET/all-sources.txt"
sed -e 's/[[:space:]]*#.*//' -e '/^$/d' "$BASEDIR/build/excluded.txt" | sort -u > "$TARGET/excluded-sorted.txt"
comm -23 "$TARGET/all-sources.txt" "$TARGET/excluded-sorted.txt" | sed 's#^src/main/java/##' \
  | tar -C "$BASEDIR/src/main/java" -cf - -T - | tar -C "$SRC" -xf -
if [ -d "$BASEDIR/stubs/java" ]; then cp -r "$BASEDIR/stubs/java/." "$SRC/"; fi
echo "sources in the build: $(find "$SRC" -type f | wc -l)"
# one class written both in Java and in Kotlin: javac's copy would silently replace kotlinc's
twice=$(find "$SRC" -type f \( -name '*.java' -o -name '*.kt' \) | sed -E 's/\.(java|kt)$//' | sort | uniq -d)
if [ -n "$twice" ]; then echo "written both in Java and Kotlin: $twice" >&2; exit 1; fi

# 2. AARs
rm -rf "$GEN" "$OUT" "$AARS" "$TEST_AARS" "$RES"
mkdir -p "$GEN" "$OUT" "$AARS" "$TEST_AARS" "$TARGET/classes" "$TARGET/test-classes"
for f in "$TARGET"/aar-files/*.aar; do if [ -f "$f" ]; then unzip -qo "$f" -d "$AARS/$(basename "$f" .aar)"; fi; done
for f in "$TARGET"/test-aar-files/*.aar; do if [ -f "$f" ]; then unzip -qo "$f" -d "$TEST_AARS/$(basename "$f" .aar)"; fi; done
# aapt v1 rejects: <id name=".."/> in values, a format on an android: attr, forward "@id/" references
find "$AARS" -path '*/res/values*/*.xml' -type f -print0 | xargs -0 -r sed -E -i \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
find "$AARS" -path '*/res/*/*.xml' ! -path '*/res/values*' -type f -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'

# 3. resources
cp -r "$BASEDIR/src/main/res" "$RES"
python3 "$BASEDIR/build/public_xml.py" "$BASEDIR/src/main/java" "$RES"
RES_ARGS=(-S "$RES")   # left-most -S wins on duplicates: the app's own res first
PKGS=()
for dir in $(find "$AARS" -mindepth 1 -maxdepth 1 -type d | sort); do
  [ -f "$dir/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_ARGS+=(-S "$dir/res"); fi
  if [ -n "$pkg" ]; then PKGS+=("$pkg"); fi
done
# packages whose R the staged code names (com.vivo.ic.crashsdk has a whole R.java of its own)
PKGS+=($( (grep -rhoE '^import [a-z][a-zA-Z0-9_.]*\.R;?$' "$SRC" | sed -E 's/^import //; s/\.R;?$//' || true) | sort -u))
# and the packages whose files use their own package's R without an import
PKGS+=($( (grep -rlE '(^|[^.a-zA-Z0-9_])R\.(attr|color|dimen|drawable|id|integer|layout|string|style|styleable|anim|animator|array|bool|raw|xml|font|menu|plurals|interpolator)\.' "$SRC" \
  | xargs -r grep -L -E '^import [a-zA-Z0-9_.]*\.R;?$' | xargs -r sed -n -E 's/^package ([a-zA-Z0-9_.]+).*/\1/p' || true) | sort -u))
# and the packages whose R the code names in full (com.example.R.style.X)
PKGS+=($( (grep -rhoE '\b[a-z][a-z0-9_]*(\.[a-z][a-z0-9_]*)+\.R\.(attr|color|dimen|drawable|id|integer|layout|string|style|styleable|anim|animator|array|bool|raw|xml|font|menu|plurals|interpolator)\.' "$SRC" \
  | sed -E 's/\.R\.[a-z]+\.$//' || true) | sort -u))
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -vx -e 'com.vivo.website' -e 'com.vivo.ic.crashsdk' -e 'android' | paste -sd: -)
MANIFEST=$OUT/AndroidManifest.xml
python3 - "$BASEDIR/src/main/AndroidManifest.xml" "$SRC" "$MANIFEST" <<'PY'
import os, sys, xml.etree.ElementTree as ET
A = '{http://schemas.android.com/apk/res/android}'
ET.register_namespace('android', A[1:-1])
tree = ET.parse(sys.argv[1])
def built(name):
    base = os.path.join(sys.argv[2], *name.split('.'))
    return name.startswith('androidx.') or os.path.exists(base + '.java') or os.path.exists(base + '.kt')
app = tree.getroot().find('application')
if app.get(A + 'name') and not built(app.get(A + 'name')):
    del app.attrib[A + 'name']
for tag in ('receiver', 'service', 'provider'):
    for e in app.findall(tag):
        if not built(e.get(A + 'name')):
            app.remove(e)
tree.write(sys.argv[3], encoding='utf-8', xml_declaration=True)
PY
ASSET_ARGS=()
[ -d "$BASEDIR/src/main/assets" ] && ASSET_ARGS=(-A "$BASEDIR/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK" \
  "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" -J "$GEN" --extra-packages "$EXTRA" -F "$OUT/resources.apk"

# 4. AAR classes onto the class path
for dir in $(find "$AARS" -mindepth 1 -maxdepth 1 -type d | sort); do
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do if [ -f "$jar" ]; then unzip -qo "$jar" -d "$TARGET/classes"; fi; done
done
for dir in $(find "$TEST_AARS" -mindepth 1 -maxdepth 1 -type d | sort); do
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do if [ -f "$jar" ]; then unzip -qo "$jar" -d "$TARGET/test-classes"; fi; done
done
echo "aapt: $(find "$GEN" -name R.java | wc -l) R.java files, apk $(stat -c %s "$OUT/resources.apk") bytes"
rm -f "$TARGET/classes/META-INF/MANIFEST.MF" "$TARGET/test-classes/META-INF/MANIFEST.MF"
