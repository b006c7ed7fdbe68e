#!/usr/bin/env bash
# Before compiling: links the files listed in sources.txt into target/listed-src, makes R.java for
# the app and each library with Debian's aapt, packs the resource APK, and writes the
# test_config.properties through which Robolectric reads that APK (binary resource mode).
set -euo pipefail
app=$(cd "$(dirname "$0")" && pwd)
root=$(dirname "$app")
t="$app/target"
rm -rf "$t/listed-src" "$t/generated-sources/r" "$t/test-config"
mkdir -p "$t/listed-src" "$t/generated-sources/r" "$t/test-config/com/android/tools"

sed -e '/^\s*#/d' -e '/^\s*$/d' "$app/sources.txt" | while read -r f; do
  rel=${f#src/main/java/}; rel=${rel#stubs/}
  mkdir -p "$t/listed-src/$(dirname "$rel")"
  ln -s "$root/$f" "$t/listed-src/$rel"
done

res=(-S "$root/src/main/res" ${EXTRA_RES:+-S "$EXTRA_RES"})
pkgs=()
for d in "$root"/libs/target/aar/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$t/generated-sources/r" -F "$t/resources.ap_"

cat > "$t/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=in.dortavik.timelybills
PROPS
