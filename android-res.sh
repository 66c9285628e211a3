#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources:  android-res.sh <basedir> <build dir>
# 1. unpacks every AAR listed (in Maven resolution order) in <build>/aar-main.txt / aar-test.txt
#    (written by dependency:build-classpath) and copies the contents of classes.jar (+ libs/*.jar)
#    into target/classes (compile/runtime scope) or target/test-classes (test-only scope);
# 2. runs aapt v1 over src/main/res + every AAR res/ (app first = highest precedence), generating
#    R.java for the app and, via --extra-packages, for every AAR that ships resources;
# 3. writes com/android/tools/test_config.properties for Robolectric (binary resources).
set -euo pipefail
BASE=${1:?basedir}
OUT=${2:?build directory}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=$BASE/src/main/res
APP_ASSETS=$BASE/src/main/assets
AAR_DIR=$OUT/aar
GEN=$OUT/generated-sources/r
APK=$OUT/resources.ap_

extract() { # zip, destination dir
  if command -v unzip >/dev/null 2>&1; then unzip -qo "$1" -d "$2"
  else (cd "$2" && "${JAR:-jar}" xf "$1"); fi
}
manifest_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n1; }

APP_PKG=$(manifest_package "$MANIFEST")
RES_ARGS=()
PKGS=()
declare -A SEEN=()
n=0
unpack_list() { # list file, classes dir
  local list=$1 classes=$2 aar dir pkg
  [ -s "$list" ] || return 0
  mkdir -p "$classes"
  local IFS=:
  for aar in $(cat "$list"); do
    n=$((n + 1))
    dir=$AAR_DIR/$(printf '%02d' $n)-$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir"
    extract "$aar" "$dir"
    if [ -f "$dir/classes.jar" ]; then extract "$dir/classes.jar" "$classes"; fi
    for lib in "$dir"/libs/*.jar; do
      if [ -f "$lib" ]; then extract "$lib" "$classes"; fi
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      RES_ARGS+=(-S "$dir/res")
      pkg=$(manifest_package "$dir/AndroidManifest.xml")
      if [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && [ -z "${SEEN[$pkg]-}" ]; then SEEN[$pkg]=1; PKGS+=("$pkg"); fi
    fi
  done
  return 0
}
rm -rf "$AAR_DIR"
unpack_list "$OUT/aar-main.txt" "$OUT/classes"
unpack_list "$OUT/aar-test.txt" "$OUT/test-classes"

rm -rf "$GEN" && mkdir -p "$GEN"
ASSET_ARGS=()
[ -d "$APP_ASSETS" ] && ASSET_ARGS=(-A "$APP_ASSETS")
EXTRA=$(IFS=:; echo "${PKGS[*]-}")
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" \
  -S "$APP_RES" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -J "$GEN" -F "$APK" \
  ${EXTRA:+--extra-packages "$EXTRA"}

CFG=$OUT/test-classes/com/android/tools/test_config.properties
mkdir -p "$(dirname "$CFG")"
cat > "$CFG" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_assets=$APP_ASSETS
android_resource_apk=$APK
android_custom_package=$APP_PKG
PROPS
