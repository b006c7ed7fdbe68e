#!/usr/bin/env bash
# Unpacks each AAR in target/aars: its classes (and libs/*.jar) into target/classes, its manifest
# into target/aar/NAME, and its res/ compiled by Debian's aapt2 into target/aar/NAME/res.zip.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aar classes && mkdir -p aar classes
for f in aars/*.aar; do
  n=$(basename "$f" .aar)
  unzip -qo "$f" -d "aar/$n"
  for j in "aar/$n/classes.jar" aar/"$n"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d classes
  done
  [ -d "aar/$n/res" ] || continue
  # Debian's framework-res is API 29: resources for later versions can't link against it, and
  # android:lStar (API 31) is declared under a name that keeps its R field
  find "aar/$n/res" -mindepth 1 -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\).*' -exec rm -rf {} +
  find "aar/$n/res" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' {} +
  aapt2 compile --dir "aar/$n/res" -o "aar/$n/res.zip"
done
exit 0
