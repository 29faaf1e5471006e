#!/usr/bin/env bash
# Build step run by Maven (generate-sources): the part of the Android build that Maven has no plugin for.
# 1. unzips each AAR (copied to target/aars by the dependency plugin) and puts its classes on the class path;
# 2. runs aapt over the app's res and the AARs' res: R for the app, R for each library package, the .ap_;
# 3. tells Robolectric where the manifest and resources are; 4. builds the native library with gcc.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target; FW=/usr/share/android-framework-res/framework-res.apk

# Each library before the ones it depends on (the order of their POMs); the first -S wins.
ORDER="eventbus banner overscroll-decor-android BaseRecyclerViewAdapterHelper roundedimageview butterknife
 butterknife-runtime material permissionsdispatcher glide gifdecoder viewpager2 transition paging-runtime recyclerview
 lifecycle-viewmodel-ktx lifecycle-runtime-ktx lifecycle-livedata-ktx lifecycle-livedata-core-ktx exifinterface
 dynamicanimation legacy-support-core-utils print localbroadcastmanager documentfile databinding-adapters
 databinding-runtime viewbinding coordinatorlayout constraintlayout cardview appcompat drawerlayout appcompat-resources
 vectordrawable-animated interpolator vectordrawable fragment loader lifecycle-livedata viewpager customview
 cursoradapter activity lifecycle-viewmodel-savedstate lifecycle-livedata-core core-ktx savedstate lifecycle-viewmodel
 core versionedparcelable lifecycle-runtime profileinstaller startup-runtime tracing core-runtime annotation-experimental"
if [ ! -f $T/aar/.done ]; then
  rm -rf $T/aar; mkdir -p $T/aar $T/classes $T/test-classes
  for f in $T/aars/*.aar; do
    n=$(basename "$f" .aar); d=$T/aar/$n; mkdir -p $d; unzip -qo "$f" -d $d
    out=$T/classes; case $n in monitor) out=$T/test-classes;; esac
    for j in $d/classes.jar $d/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out || true; done
    if [ -d $d/res ]; then # make the few library resources that aapt 10 rejects pass, meaning unchanged
      find $d/res -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
        -e '/<attr [^>]*name="android:/s# format="[^"]*"##' \
        -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="fraction">\2</item>#g' \
        -e 's#<attr name="riv_corner_radius"/>#<attr format="dimension" name="riv_corner_radius"/>#' {} +
      find $d/res -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
      for f in $(grep -rhoE 'name="[^"]*" type="fraction"' $d/res | cut -d'"' -f2); do
        grep -rl "@dimen/$f<" $d/res | xargs -r sed -i "s#@dimen/$f<#@fraction/$f<#g"; done
    fi
  done
  touch $T/aar/.done
fi
libres=(); for n in $ORDER; do [ -d $T/aar/$n/res ] && libres+=(-S $T/aar/$n/res); done
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r $T/res
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I $FW --max-res-version 29 \
  -J $T/generated-sources/r -F $T/res/app.ap_ --output-text-symbols $T/res -S src/main/res "${libres[@]}"
python3 scripts/library_r.py $T/res/R.txt $T/generated-sources/r $T/aar/*/

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/res/app.ap_
android_custom_package=com.ralbenex.longpictures
P
if [ -d src/main/c ]; then
  mkdir -p $T/native; JH=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
  gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" src/main/c/*.c -ljpeg -o $T/native/liblongpictures.so
fi
