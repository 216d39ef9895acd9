#!/usr/bin/env bash
# Maven puts no AAR on a class path: this unpacks each AAR that the build lists (aars-*.txt, written by
# maven-dependency-plugin), puts its classes in target/classes (main) or target/test-classes (test only),
# makes R and the resource table with Debian's aapt from the app's res and the main AARs' res, and writes
# the file by which Robolectric finds the manifest and resources.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r $t/test-config/com/android/tools
IFS=: read -ra main < $t/aars-main.txt || true
IFS=: read -ra all < $t/aars-test.txt || true
res=(-S src/main/res)
pkgs=()
n=0
for a in "${main[@]}" "${all[@]}"; do
  n=$((n + 1))
  d=$t/aar/$n
  out=$t/classes
  if [ $n -gt ${#main[@]} ]; then
    printf '%s\n' "${main[@]}" | grep -qxF -- "$a" && continue
    out=$t/test-classes
  fi
  unzip -qo "$a" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qqo "$j" -d $out
  done
  [ $out = $t/classes ] || continue
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/resources.ap_
cat > $t/test-config/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.zensaza.gallerylock.free
END
