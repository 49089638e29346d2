#!/usr/bin/env bash
# Android "resource + aar" step for a plain-Maven Android build (no SDK, no Gradle).
# Run by exec-maven-plugin in generate-sources (see pom.xml); also runnable by hand:
#   bash tools/android-prepare.sh <project basedir>
# Inputs (written earlier in the same build by maven-dependency-plugin:build-classpath):
#   target/aar-main.txt  ':'-separated .aar files of compile+runtime scope, in Maven order
#   target/aar-test.txt  ':'-separated .aar files of test scope only
# Outputs:
#   target/classes/                     classes.jar (+ libs/*.jar) of every main aar, unzipped
#   target/test-classes/                same for test-only aars (androidx.test:monitor, ...)
#   target/generated-sources/aapt/      R.java for the app package and every aar package
#   target/resources.ap_                aapt-compiled resources + manifest (what Robolectric loads)
#   target/generated-test-resources/robolectric/com/android/tools/test_config.properties
set -euo pipefail
cd "${1:-.}"
BASE=$(pwd)
T=$BASE/target
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=$BASE/src/main/res
APP_ASSETS=$BASE/src/main/assets
GEN=$T/generated-sources/aapt
AARDIR=$T/aar
APK=$T/resources.ap_
CFG_DIR=$T/generated-test-resources/robolectric/com/android/tools

for tool in aapt unzip; do
  command -v "$tool" >/dev/null || { echo "android-prepare: '$tool' not found (apt-get install -y aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "android-prepare: $FRAMEWORK_RES missing (apt-get install -y android-framework-res)" >&2; exit 1; }

rm -rf "$AARDIR" "$GEN" "$CFG_DIR"
mkdir -p "$AARDIR" "$GEN" "$CFG_DIR" "$T/classes" "$T/test-classes"

# explode <aar> <class output dir> <index>: unzip the aar, then its classes.jar and libs/*.jar
explode() {
  local aar=$1 out=$2 d
  d=$AARDIR/$(printf '%03d' "$3")-$(basename "$aar" .aar)
  mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$out"; fi
  done
  rm -f "$out/META-INF/MANIFEST.MF" "$out/module-info.class"
  echo "$d"
}

# Public attrs of the framework that aapt compiles against (API 29 for Debian's framework-res.apk).
FW_API=$(aapt dump badging "$FRAMEWORK_RES" 2>/dev/null | sed -n "s/^sdkVersion:'\([0-9]*\)'.*/\1/p")
FW_ATTRS=$T/framework-attrs.txt
aapt dump resources "$FRAMEWORK_RES" 2>/dev/null | sed -n 's/.*spec resource 0x0101[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' > "$FW_ATTRS"
FW_MISSING=$T/framework-attrs-missing.txt
: > "$FW_MISSING"

# sanitize <res dir>: make an aapt2-era res dir acceptable to aapt (v1) + the older framework:
# drop dirs qualified for a newer API than the framework (values-v31, ...), then tools/aapt-compat.pl
sanitize() {
  local dir v
  for dir in "$1"/*; do
    [ -d "$dir" ] || continue
    v=$(basename "$dir" | tr '-' '\n' | sed -n 's/^v\([0-9][0-9]*\)$/\1/p')
    if [ -n "$v" ] && [ "$v" -gt "$FW_API" ]; then rm -rf "$dir"; DROPPED=$((DROPPED+1)); fi
  done
  SANITIZE_DIRS+=("$1")
}
SANITIZE_DIRS=()
DROPPED=0

read_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | grep -v '^$' || true; }

i=0
RES_ARGS=()
ASSET_ARGS=()
PKGS=()
# aapt (v1) has no "navigation" resource type: res/navigation* is compiled as res/xml* with
# @navigation/ references rewritten to @xml/; R.navigation is re-added to R.java below.
NAV_NAMES=()
nav_to_xml() {
  local nd xd f
  for nd in "$1"/navigation*; do
    [ -d "$nd" ] || continue
    xd="$1/xml${nd##*/navigation}"
    mkdir -p "$xd"
    for f in "$nd"/*.xml; do NAV_NAMES+=("$(basename "$f" .xml)"); mv "$f" "$xd/"; done
    rmdir "$nd"
  done
  { grep -rl '@navigation/' "$1" || true; } | xargs -r sed -i 's#@navigation/#@xml/#g'
}
# app res: work on a copy
STAGED=$T/res-staged
rm -rf "$STAGED"
if [ -d "$APP_RES" ]; then
  cp -r "$APP_RES" "$STAGED"
  nav_to_xml "$STAGED"
  sanitize "$STAGED"
  RES_ARGS+=(-S "$STAGED")
fi
[ -d "$APP_ASSETS" ] && ASSET_ARGS+=(-A "$APP_ASSETS")
while IFS= read -r aar; do
  i=$((i+1))
  d=$(explode "$aar" "$T/classes" "$i")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    nav_to_xml "$d/res"; sanitize "$d/res"; RES_ARGS+=(-S "$d/res")
  fi
  [ -d "$d/assets" ] && ASSET_ARGS+=(-A "$d/assets")
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    [ -n "$p" ] && PKGS+=("$p")
  fi
done < <(read_list "$T/aar-main.txt")
while IFS= read -r aar; do
  i=$((i+1))
  explode "$aar" "$T/test-classes" "$i" >/dev/null
done < <(read_list "$T/aar-test.txt")

# aapt gets a copy of the manifest without attributes newer than the framework
# (android:dataExtractionRules, ...); Robolectric reads the original (test_config.properties)
AAPT_MANIFEST=$T/aapt/AndroidManifest.xml
mkdir -p "$(dirname "$AAPT_MANIFEST")"
cp "$MANIFEST" "$AAPT_MANIFEST"

# one perl run over all dirs: a macro may be defined in one library and used in another
{ find "${SANITIZE_DIRS[@]}" -name '*.xml' -print0; printf '%s\0' "$AAPT_MANIFEST"; } \
  | perl "$BASE/tools/aapt-compat.pl" "$FW_ATTRS" "$FW_MISSING"

# define the stand-in attrs once
COMPAT=$T/res-compat
rm -rf "$COMPAT"
if [ -s "$FW_MISSING" ]; then
  mkdir -p "$COMPAT/values"
  {
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<resources>'
    sort -u "$FW_MISSING" | sed 's#.*#    <attr name="android_&" format="reference|string|integer|boolean|color|float|dimension|fraction"/>#'
    echo '</resources>'
  } > "$COMPAT/values/framework_compat_attrs.xml"
  RES_ARGS+=(-S "$COMPAT")
  echo "android-prepare: framework attrs newer than API $FW_API stubbed: $(sort -u "$FW_MISSING" | paste -sd' ' -)"
fi

APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -n1)
# library packages of the source tree (their resources are in src/main/res): tools/library-packages.txt
[ -f "$BASE/tools/library-packages.txt" ] && PKGS+=($(grep -v "^#" "$BASE/tools/library-packages.txt" || true))

# R.java for the app package only (aapt --extra-packages would write a full ~3 MB copy per library)
aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$AAPT_MANIFEST" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" \
  -F "$APK"
APP_R=$GEN/${APP_PKG//.//}/R.java

# re-add R.navigation.<name> (same ids as R.xml.<name>)
if [ ${#NAV_NAMES[@]} -gt 0 ]; then
  NAV_RE=$(printf '%s\n' "${NAV_NAMES[@]}" | sort -u | paste -sd'|' -)
  awk -v names="^($NAV_RE)$" '
    /public static final class xml \{/ { inxml=1 }
    inxml && /public static (final )?int [A-Za-z0-9_]+ *=/ {
      line=$0; sub(/.*int /, "", line); n=line; sub(/ *=.*/, "", n)
      if (n ~ names) nav = nav $0 "\n"
    }
    inxml && /^    \}/ { inxml=0 }
    { lines[NR]=$0 }
    END {
      for (i=1; i<NR; i++) print lines[i]
      if (nav != "") printf "    public static final class navigation {\n%s    }\n", nav
      print lines[NR]
    }' "$APP_R" > "$APP_R.tmp" && mv "$APP_R.tmp" "$APP_R"
fi

# Library R classes: every library shares the app's merged resource table, so <lib>.R.<type>
# just extends <app>.R.<type> (the JVM resolves a static field through the superclass, and javac
# inlines the inherited constants). The app's R.<type> classes are made non-final for that.
sed -i 's/public static final class \([A-Za-z_]*\) {/public static class \1 {/' "$APP_R"
TYPES=$(sed -n 's/^    public static class \([A-Za-z_]*\) {.*/\1/p' "$APP_R")
NLIB=0
for pkg in $(printf '%s\n' "${PKGS[@]}" | grep -v -x -F "$APP_PKG" | sort -u); do
  d=$GEN/${pkg//.//}
  mkdir -p "$d"
  {
    echo "package $pkg;"
    echo ""
    echo "/** Written by tools/android-prepare.sh: ids of the merged table in $APP_PKG.R */"
    echo "public final class R {"
    echo "    private R() {}"
    for t in $TYPES; do echo "    public static final class $t extends $APP_PKG.R.$t { private $t() {} }"; done
    echo "}"
  } > "$d/R.java"
  NLIB=$((NLIB+1))
done

cat > "$CFG_DIR/test_config.properties" <<CFG
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$APP_PKG
CFG
echo "android-prepare: $(( ${#RES_ARGS[@]} / 2 )) res dirs ($DROPPED -vNN dirs above API $FW_API dropped), R for $APP_PKG + $NLIB library packages -> $APK"
