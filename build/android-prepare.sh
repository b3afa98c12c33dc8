#!/bin/bash
# Android steps of the Maven build (called by antrun in generate-sources):
# 1. unpack each AAR that copy-dependencies put in target/aar-files/{main,test}; its classes.jar and libs/*.jar go into
#    target/classes (test AARs: target/test-classes); its res/ is linked by aapt.
# 2. Debian's aapt makes R (main package + every R package the code uses) and the compiled resources Robolectric reads.
# Usage: android-prepare.sh <target-dir> <gen-dir> <framework-res.apk> <r-packages>
set -e
t=$1; gen=$2; fw=$3; pkgs=$4
mkdir -p "$t/classes" "$t/test-classes" "$t/aar" "$gen"
for kind in main test; do
  for a in "$t"/aar-files/$kind/*.aar; do
    [ -f "$a" ] || continue
    n=$(basename "$a" .aar); d=$t/aar/$n
    [ -d "$d" ] && continue
    mkdir -p "$d"; unzip -qo "$a" -d "$d"
    out=$t/classes; [ $kind = test ] && out=$t/test-classes
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out" -x 'META-INF/*'
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/*'; done
    case "$kind/$n" in test/*|*-28.0.0|*/runtime-1.1.1) rm -rf "$d/res";; esac  # test AARs and support library: classes only
  done
done
# React Native 0.57.8: its Android AAR ships inside the npm package (classes and res used like the other AARs).
if [ ! -d "$t/aar/react-native-0.57.8" ]; then
  mkdir -p "$t/rn" && (cd "$t/rn" && npm pack -q react-native@0.57.8 >/dev/null && tar xzf react-native-0.57.8.tgz \
    package/android/com/facebook/react/react-native/0.57.8/react-native-0.57.8.aar)
  d=$t/aar/react-native-0.57.8; mkdir -p "$d"
  unzip -qo "$t/rn/package/android/com/facebook/react/react-native/0.57.8/react-native-0.57.8.aar" -d "$d"
  unzip -qo "$d/classes.jar" -d "$t/classes" -x 'META-INF/*'
fi
res=()
for r in "$t"/aar/*/res; do [ -d "$r" ] && res+=(-S "$r"); done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I "$fw" --extra-packages "$pkgs" -J "$gen" -F "$t/resources.apk"
# Nested R classes lose `final` so that the R2 classes can extend them (fields stay compile-time constants).
find "$gen" -name R.java -exec sed -i 's/public static final class /public static class /' {} +
# R is compiled here, apart from the sources: the first commit's hand-written R files (kept out of the build) stand at the same
# relative paths, so the compiler's excludes can't tell them apart.
find "$gen" -name '*.java' > "$t/r-sources.txt"
javac --release 8 -nowarn -encoding UTF-8 -d "$t/classes" @"$t/r-sources.txt"
