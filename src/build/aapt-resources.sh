#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes into target/classes, filtered res/ for aapt v1) and runs
# Debian's aapt over the app's and the AARs' resources: R.java for every package and the resource
# apk that Robolectric loads (target/app-resources.ap_).
set -euo pipefail
cd "$(dirname "$0")/../.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
stamp=$T/aapt.stamp
if [ -f "$stamp" ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml $T/aars -newer "$stamp" 2>/dev/null | head -1)" ]; then
  echo "resources up to date"; exit 0
fi
mkdir -p $T/aar $T/classes $T/generated-sources/aapt
resdirs=(); pkgs=()
# A jar's classes without its META-INF; unzip's caution about a jar that has no META-INF is dropped.
unjar() { unzip -q -o "$1" -d $T/classes -x 'META-INF/*' 2> >(grep -v 'excluded filename not matched' >&2); }
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unjar "$dir/classes.jar"
  for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unjar "$j"; done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    find "$dir/res" -maxdepth 1 -type d -name '*-v3[1-9]*' -exec rm -rf {} +
    find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<id name="([^"]*)">[^<]*</id>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr [^>]*name="android:[^"]*")\s+format="[^"]*"#\1#g' \
      -e 's#(<attr )format="[^"]*"\s+(name="android:[^"]*")#\1\2#g' {} +
    find "$dir/res" -name '*.xml' \( -path '*/layout*' -o -path '*/xml*' \) -exec sed -i 's#"@id/#"@+id/#g' {} +
    resdirs+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J $T/generated-sources/aapt --extra-packages "$extra" \
  -F $T/app-resources.ap_
touch "$stamp"
