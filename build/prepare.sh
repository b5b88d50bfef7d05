#!/usr/bin/env bash
# Build step run by Maven (generate-sources). Maven puts no AAR on a class path, so this puts each
# unpacked AAR's classes.jar into target/classes, makes R for the app and for each library whose code
# reads its own resources with Debian's aapt, packages the resources for Robolectric and writes the
# test_config.properties through which Robolectric finds them. It also copies src/main/java to
# target/src, less the files that pom.xml's excluded.sources leaves out.
set -euo pipefail
T=$1
B=$(cd "$(dirname "$0")/.." && pwd)
rm -rf "$T/src" && cp -r "$B/src/main/java" "$T/src"
for f in ${2:-}; do rm -f "$T/src/$f"; done
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/aar-res" "$T/test-classes/com/android/tools"
res=() pkgs=()
for a in "$T"/aar/*.aar; do
  name=$(basename "$a" .aar) d="$T/aar/$name"
  rm -rf "$d" && unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || true
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || true; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    rm -rf "$T/aar-res/$name" && cp -r "$d/res" "$T/aar-res/$name"
    # Debian's framework-res is Android 10's: drop the attribute it lacks; its aapt wants <item type="id">
    { grep -rl 'android:lStar' "$T/aar-res/$name" || true; } | xargs -r sed -i '/android:lStar/d'
    sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' "$T/aar-res/$name"/values*/*.xml 2>/dev/null || true
    res+=(-S "$T/aar-res/$name")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
assets=()
[ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${res[@]}" \
  "${assets[@]}" -I "$FW" -J "$T/generated-sources/r" -F "$T/resources.ap_" ${extra:+--extra-packages "$extra"}
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$B/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.ztcx.saberx
PROPS
