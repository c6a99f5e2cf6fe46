#!/usr/bin/env bash
# Unpacks the libraries' AARs (target/aars): their classes go to target/classes (Robolectric's own,
# target/test-aars, to target/test-classes), their res/ is
# compiled by Debian's aapt2 and linked with src/main/res against Debian's framework-res.apk.
# Writes the resource apk (OUT/app.ap_) and the R classes (OUT/generated-sources/r).
set -euo pipefail
cd "$(dirname "$0")/.."
OUT=${OUT:-target}
FW=/usr/share/android-framework-res/framework-res.apk
T=$OUT/aapt
rm -rf "$T" "$OUT/generated-sources/r"
mkdir -p "$T/aar" "$T/flat" "$OUT/generated-sources/r" "$OUT/classes"
libs=()
pkgs=(app app.binding app.base)
for aar in target/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  if [ "$OUT" = target ]; then
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d target/classes
    for jar in "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d target/classes
    done
  fi
  # support-compat only serves ARouter's classes; its resources repeat androidx.core's.
  case $name in support-compat-*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$T/flat/$name.zip"
    libs+=(-R "$T/flat/$name.zip")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
if [ "$OUT" = target ]; then
  mkdir -p target/test-classes
  for aar in target/test-aars/*.aar; do
    unzip -p "$aar" classes.jar > "$T/test.jar" && unzip -q -o "$T/test.jar" -d target/test-classes
  done
fi
aapt2 compile --dir src/main/res -o "$T/flat/app.zip"
aapt2 link -I "$FW" --manifest src/main/AndroidManifest.xml -o "$OUT/app.ap_" \
  --java "$OUT/generated-sources/r" --custom-package com.elreno.cloud \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" --auto-add-overlay \
  "${libs[@]}" -R "$T/flat/app.zip"
