#!/usr/bin/env bash
# Puts the AARs' classes on the class paths, links the resources with aapt2 (R.java and the
# resource apk) and writes Robolectric's test_config.properties. Run by Maven in generate-sources.
set -euo pipefail
T=target
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aapt
jars() { for j in "$@"; do [ -e "$j" ] && { unzip -q -o "$j" -d "$dest" 2>/dev/null; }; done; return 0; }
unpack() { # aar dir, class dir
  dest=$2
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    x=$T/aapt/aar/$(basename "$aar" .aar); m=$x/.in-$(basename "$2")
    [ -d "$x" ] || { mkdir -p "$x"; unzip -q -o "$aar" -d "$x"; }
    [ -e "$m" ] || { jars "$x/classes.jar" "$x"/libs/*.jar; touch "$m"; }
  done
}
unpack $T/aar/main $T/classes
unpack $T/aar/test $T/test-classes
# the framework's resource table for aapt2 -I
FW=$T/aapt/android-14-res.zip
[ -f $FW ] || (mkdir -p $T/aapt/fw && cd $T/aapt/fw && unzip -q -o ../../plugins/android-all-14.jar resources.arsc AndroidManifest.xml && zip -q -0 ../android-14-res.zip resources.arsc AndroidManifest.xml)
# resources: every main AAR's res as an overlay under the app's, their packages as extra R packages
flats=(); pkgs=()
for x in $T/aapt/aar/*/; do
  n=$(basename "$x")
  [ -f "$T/aar/main/$n.aar" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
    [ -f "$T/aapt/$n.zip" ] || aapt2 compile --dir "$x/res" -o "$T/aapt/$n.zip"
    flats+=(-R "$T/aapt/$n.zip")
  fi
done
rm -f $T/aapt/app.zip
aapt2 compile --dir src/main/res -o $T/aapt/app.zip
extra=$(printf '%s\n' "${pkgs[@]}" com.bytedance.msdk.adapter.gdt | sort -u | grep -vx com.manlecheng.app | paste -sd: -)
aapt2 link -I "$FW" --manifest src/main/AndroidManifest.xml --auto-add-overlay \
  "${flats[@]}" -R $T/aapt/app.zip --extra-packages "$extra" --no-version-vectors \
  --java $T/generated-sources/r -o $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.manlecheng.app
P
