#!/usr/bin/env bash
# Unpacks each AAR in target/aars: its classes (and libs/*.jar) into target/classes,
# its res/ and AndroidManifest.xml into target/aar/NAME for aapt.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aar && mkdir -p aar classes
for f in aars/*.aar; do
  n=$(basename "$f" .aar)
  unzip -qo "$f" -d "aar/$n"
  # Debian's framework-res is API 29: resources for later versions can't link against it
  [ -d "aar/$n/res" ] && find "aar/$n/res" -mindepth 1 -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\).*' -exec rm -rf {} +
  # Debian's aapt (v1) knows no <id name=.../> shorthand of aapt2, nor a fraction in <dimen>;
  # android:lStar (API 31) is declared under a name that keeps its R field
  [ -d "aar/$n/res" ] && find "aar/$n/res" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*(/>|></id>)#<item type="id" name="\1"/>#g' \
    -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen">\2</item>#g' {} +
  for j in "aar/$n/classes.jar" aar/"$n"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d classes
  done
done
exit 0
