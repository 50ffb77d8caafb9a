#!/bin/bash
# Unpacks the AAR dependencies: their classes go to target/classes, their resources are merged
# with src/main/res by aapt into R classes and target/app.ap_ for Robolectric.
set -e
T=target; X=$T/aar-x; rm -rf $X $T/generated-sources/r; mkdir -p $X $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
S=""; P=""
for a in $T/aar/*.aar; do
  d=$X/$(basename $a .aar); mkdir -p $d; unzip -q -o $a -d $d
  [ -f $d/classes.jar ] && unzip -q -o $d/classes.jar -d $T/classes -x 'META-INF/*'
  [ -f $d/classes.jar ] && unzip -q -o $d/classes.jar 'META-INF/*.kotlin_module' -d $T/classes 2>/dev/null || true
  for j in $d/libs/*.jar; do [ -f "$j" ] && unzip -q -o $j -d $T/classes -x 'META-INF/*'; done
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then
    find $d/res -path '*/values*' -name '*.xml' -exec sed -i -E -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' -e '/"android:lStar"/d' {} +
    S="$S -S $d/res"; P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
  fi
done
P="$P:woodwork:com.telsavio.telsavio:com.telsavio.handler:com.brivovel.ai.base:equally:com.chat.mate.android"  # the own R classes the code imports: the base library's (woodwork.R), the ad SDK's, its handlers', the app region's
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $S ${P:+--extra-packages ${P#:}} \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/app.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.brivovel.ai
P
# Stages src/main/java without the paths listed in not-built.txt (files that do not compile yet);
# a line "!path" brings back a path under one listed before it.
rm -rf $T/staged-src && mkdir -p $T/staged-src
cp -a src/main/java/. $T/staged-src/
grep -v '^#' not-built.txt | while read -r p; do
  case "$p" in
    '') ;;
    '!'*) p=${p#!}; mkdir -p "$T/staged-src/$(dirname "$p")"; cp -a "src/main/java/$p" "$T/staged-src/$p" ;;
    *) (cd $T/staged-src && rm -rf $p) ;;
  esac
done
