#!/usr/bin/env bash
# Android step of the Maven build: run by exec-maven-plugin (phase generate-sources) in the project dir,
# after maven-dependency-plugin copied every .aar dependency into target/aar/.
# Makes R for the app (com.smart.maerkang), for the product's modules whose R the code names
# (com.smart.photo, com.smart.general) and for every library whose code uses its own R.
set -euo pipefail
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FW" ]; then
  echo "ERROR: aapt or $FW missing. Install: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi
T=$PWD/target
res=(-S src/main/res) pkgs=(com.smart.photo com.smart.general)
for a in "$T"/aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; unzip -qo "$a" -d "$d"
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then res+=(-S "$d/res"); fi   # app res first = wins
  if [ -f "$d/classes.jar" ]; then
    if unzip -p "$d/classes.jar" | grep -ac "${pkg//.//}/R\\$" >/dev/null; then pkgs+=("$pkg"); fi  # code uses own R
    unzip -qo "$d/classes.jar" -d "$T/classes"                                    # javac/surefire see it there
  fi
done
mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I "$FW" \
  -J "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$T/app.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_custom_package=com.smart.maerkang
PROPS
