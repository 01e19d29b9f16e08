#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aar,
# puts their classes.jar on the class path (androidx.test ones on the test class path only),
# then lets aapt build R and target/resources.ap_ from res/ and the AARs' res/, and writes the
# test_config.properties through which Robolectric finds them.
set -euo pipefail
T=$1
cd "$(dirname "$0")/.."
B=$(pwd)
G=$T/generated-sources/r
mkdir -p "$G" "$T/classes" "$T/test-classes/com/android/tools" assets
RES=(-S res)
PKGS=com.dorriren.hxcloud
for f in "$T"/aar/*.aar; do
  d=${f%.aar}
  rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$f" -d "$d"
  case ${f##*/} in androidx.test.*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$out"
  [ -d "$d/res" ] && [ "$out" = "$T/classes" ] && RES+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    PKGS=$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  fi
done
aapt package -f -m -J "$G" -M AndroidManifest.xml "${RES[@]}" --auto-add-overlay \
  --extra-packages "$PKGS" -A assets \
  -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$B/AndroidManifest.xml
android_merged_assets=$B/assets
PROPS
