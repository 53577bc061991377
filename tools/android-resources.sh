#!/usr/bin/env bash
# Unpacks the AAR dependencies and builds R and the resource package with Debian's aapt.
# Called by pom.xml in generate-sources: $1 is the project's base folder, $2 its build folder.
set -eu
base=$1; target=$2
framework=/usr/share/android-framework-res/framework-res.apk
classes=$target/classes; mkdir -p "$classes"
res_args=(); aar_packages=()
for aar in "$target"/aar/*.aar; do
  [ -e "$aar" ] || continue
  dir=${aar%.aar}
  rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -x "META-INF/*" -d "$classes" || [ $? -eq 11 ]; fi
  for jar in "$dir"/libs/*.jar; do if [ -e "$jar" ]; then unzip -q -o "$jar" -x "META-INF/*" -d "$classes" || [ $? -eq 11 ]; fi; done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  aar_packages+=("$(grep -oP 'package="\K[^"]+' "$dir/AndroidManifest.xml")")
done
for aar in "$target"/aar-test/*.aar; do
  [ -e "$aar" ] || continue
  dir=${aar%.aar}; rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" classes.jar -d "$dir"
done
# Packages whose R the code imports, beside com.baidu.image (com.baidu.image.log.R is the project's own file).
own=(com.baidu.image.appwidget com.baidu.image.birecorder com.baidu.image.framework com.baidu.image.imageprocessing
     com.baidu.image.mediaselector com.baidu.image.photoselector com.baidu.image.widget com.baidu.music
     com.baidu.video.processing)
extra=$(IFS=:; echo "${own[*]}${aar_packages[*]:+:${aar_packages[*]}}")
gen=$target/generated-sources/r; rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" -A "$base/src/main/assets" \
  -I "$framework" -J "$gen" -F "$target/resources.ap_" --extra-packages "$extra"
