#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar (classes.jar into target/classes, res/ into
# target/aar-res) and runs Debian's aapt over the project's and the AARs' resources: R.java for every
# package into target/generated-sources/r, and the resource package target/resources.ap_ that
# Robolectric reads (see src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")"
out=target
mkdir -p "$out/classes" "$out/generated-sources/r"
rm -rf "$out/aar-res"
res_args=(-S res)
packages=org.cocos2dx.lib
for aar in "$out"/aar/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  work="$out/aar-res/$name"
  mkdir -p "$work"
  unzip -q -o "$aar" 'classes.jar' 'res/*' AndroidManifest.xml -d "$work" 2>/dev/null || true
  [ -f "$work/classes.jar" ] && unzip -q -o "$work/classes.jar" -x 'META-INF/*' -d "$out/classes" 2>/dev/null
  if [ -d "$work/res" ] && [ -n "$(ls -A "$work/res")" ]; then
    find "$work/res" -name '*.xml' -path '*/values*' -exec sed -i -E 's|<id name="([^"]*)"[[:space:]]*/>|<item type="id" name="\1"/>|g' {} +
    res_args+=(-S "$work/res")
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$work/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -M AndroidManifest.xml "${res_args[@]}" -A assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" -F "$out/resources.ap_" --extra-packages "$packages"
