#!/bin/bash
# Unpacks each AAR in $1/aars, puts its classes into the class folder $2, has Debian's aapt make R
# and the resource apk from src/main/res and the AARs' res, and tells Robolectric where they are ($3).
set -e
out=$1; classes=$2; tests=$3; framework=$4
mkdir -p "$out/gen" "$classes" "$tests/com/android/tools"
res=(); pkgs=()
for aar in "$out"/aars/*.aar; do
  dir="${aar%.aar}"; rm -rf "$dir"; unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$framework" -J "$out/gen" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$out/resources.ap_"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.cyrimex.xingxingll\n' \
  "$out/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > "$tests/com/android/tools/test_config.properties"
