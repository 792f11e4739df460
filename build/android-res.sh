#!/usr/bin/env bash
# Android resource/AAR processing for a plain-JVM (Robolectric) Maven build.
# android-res.sh TOP TARGET: called by exec-maven-plugin in generate-sources, after
# maven-dependency-plugin has copied the .aar files (compile + runtime scope) to TARGET/aar-files.
#  1. explode every AAR (res/, R.txt, AndroidManifest.xml); the AAR classes come from the
#     deskmate-androidx-libs / deskmate-androidx-test-libs modules
#  2. copy each AAR's res/, stripping android: attributes that Debian's framework-res.apk
#     (API 29) does not define (e.g. android:lStar)
#  3. aapt package: app res + all library res -> target/android/resources.ap_ + R.txt
#  4. put stripped framework attrs back into the styleable arrays (real ids from the AAR R.txt)
#     and write one R.java per library package (ids identical to the apk)
#  5. check the committed R.java files (com.lp.deskmate, androidx.cardview) against the apk's ids
#  6. write com/android/tools/test_config.properties for Robolectric
set -euo pipefail
B=$(cd "$1" && pwd)
HERE=$(cd "$(dirname "$0")" && pwd)
T=$(mkdir -p "$2" && cd "$2" && pwd)
W=$T/android
AAPT=${AAPT:-aapt}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PKG=${APP_PKG:-com.lp.deskmate}
# packages whose R.java is committed source: checked against the apk, not generated
COMMITTED_R=(com/lp/deskmate/R.java androidx/cardview/R.java)
MANIFEST=$B/src/main/AndroidManifest.xml

command -v "$AAPT" >/dev/null || { echo "aapt not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FW" ] || { echo "framework-res.apk not found at $FW" >&2; exit 1; }

rm -rf "$W"; mkdir -p "$W/aar" "$W/res" "$W/gen" "$W/r-src" "$T/test-classes"

# ---- 1. explode AARs -------------------------------------------------------------------
: > "$W/libs.txt"
for f in "$T"/aar-files/*.aar; do
  [ -e "$f" ] || continue
  n=$(basename "$f" .aar); mkdir -p "$W/aar/$n"; (cd "$W/aar/$n" && jar xf "$f")
  echo "$n" >> "$W/libs.txt"
done

# ---- 2. library resources, minus attrs unknown to the API-29 framework ------------------
"$AAPT" dump resources "$FW" \
  | sed -n 's#.*spec resource 0x[0-9a-f]* android:attr/\([A-Za-z0-9_]*\).*#\1#p' | sort -u > "$W/fw-attrs.txt"
S_ARGS=(-S "$B/src/main/res")
while read -r n; do
  d=$W/aar/$n
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    mkdir -p "$W/res/$n"; cp -r "$d/res" "$W/res/$n/res"
    S_ARGS+=(-S "$W/res/$n/res")
  fi
done < "$W/libs.txt"
find "$W/res" -name '*.xml' -print0 | xargs -0 -r perl "$HERE/strip-attrs.pl" "$W/fw-attrs.txt" "$W/stripped.txt"
touch "$W/stripped.txt"

# ---- 3. aapt: a first pass tells which resources exist, pin-ids.pl pins the committed ids of
#         those (and declares every committed R.id), then the real pass ----------------------
JAVA_R=("${COMMITTED_R[@]/#/$B/src/main/java/}")
mkdir -p "$W/pass1"
"$AAPT" package -f -m --auto-add-overlay -M "$MANIFEST" -I "$FW" "${S_ARGS[@]}" \
  -J "$W/pass1" --output-text-symbols "$W/pass1" >/dev/null
perl "$HERE/pin-ids.pl" "$W/pass1/R.txt" "$W/pin/res/values" "${JAVA_R[@]}"
S_ARGS=(-S "$W/pin/res" "${S_ARGS[@]}")
echo "$AAPT package -f -m --auto-add-overlay -M $MANIFEST -I $FW ${S_ARGS[*]} -A $B/src/main/assets -J $W/gen --output-text-symbols $W/gen -F $W/resources.ap_" > "$W/aapt-command.txt"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FW" "${S_ARGS[@]}" -A "$B/src/main/assets" \
  -J "$W/gen" --output-text-symbols "$W/gen" \
  -F "$W/resources.ap_"

# ---- 4./5. patch styleables, write library R classes, verify the committed app R ---------
LIBS=()
while read -r n; do
  [ -s "$W/aar/$n/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$W/aar/$n/AndroidManifest.xml" | head -1)
  [ -f "$B/src/main/java/${pkg//.//}/R.java" ] && continue
  LIBS+=("$pkg=$W/aar/$n/R.txt")
done < "$W/libs.txt"
perl "$HERE/gen-r.pl" "$W/gen/R.txt" "$W/stripped.txt" "$W/r-src" "$(IFS=,; echo "${JAVA_R[*]}")" "${LIBS[@]}"

# ---- 6. Robolectric build-system properties -------------------------------------------
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$W/resources.ap_
android_merged_assets=$B/src/main/assets
android_custom_package=$APP_PKG
PROPS
echo "android-res: $(wc -l < "$W/libs.txt") AARs, $(($(wc -l < "$W/stripped.txt"))) stripped attrs, apk $W/resources.ap_"
