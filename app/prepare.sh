#!/usr/bin/env bash
# Before compiling: links the files listed in sources.txt into target/listed-src, makes R.java for
# the app and each library with Debian's aapt2, packs the resource APK, and writes the
# test_config.properties through which Robolectric reads that APK (binary resource mode).
set -euo pipefail
app=$(cd "$(dirname "$0")" && pwd)
root=$(dirname "$app")
t="$app/target"
rm -rf "$t/listed-src" "$t/generated-sources/r" "$t/test-config" "$t/res.zip"
mkdir -p "$t/listed-src" "$t/generated-sources/r" "$t/test-config/com/android/tools"

sed -e '/^\s*#/d' -e '/^\s*$/d' "$app/sources.txt" | while read -r f; do
  rel=${f#src/main/java/}; rel=${rel#stubs/}
  mkdir -p "$t/listed-src/$(dirname "$rel")"
  ln -s "$root/$f" "$t/listed-src/$rel"
done

libs=() pkgs=()
for d in "$root"/libs/target/aar/*/; do
  [ -f "$d/res.zip" ] && libs+=("$d/res.zip")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs+=("$p")
done
aapt2 compile --dir "$root/src/main/res" -o "$t/res.zip"
aapt2 link --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  --manifest "$root/src/main/AndroidManifest.xml" "${libs[@]}" -R "$t/res.zip" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)" \
  -A "$root/src/main/assets" --java "$t/generated-sources/r" -o "$t/resources.ap_"

cat > "$t/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=in.dortavik.timelybills
PROPS
