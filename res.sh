#!/bin/sh
# Build step: unpacks the AARs; aapt links R classes and an APK for Robolectric.
set -e
cd target
mkdir -p classes/com/android/tools gen x
for a in dependency/*; do unzip -qo $a -d x/${a#*/}; done
for j in x/*/classes.jar; do unzip -qo $j -d classes; done
sed -i 's/<id name/<item type="id" name/' x/*/res/values/values.xml
P=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' x/*/AndroidManifest.xml | tr '\n' :)
aapt p -f -m -J gen -M ../src/main/AndroidManifest.xml -S ../src/main/res $(printf ' -S %s' x/*/res) \
  --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk -F res.apk --extra-packages $P
javac -d classes $(find gen -name R.java)
printf 'android_resource_apk=%s/res.apk\nandroid_merged_manifest=%s/../src/main/AndroidManifest.xml
android_custom_package=com.ellenor.flavors\n' $PWD $PWD > classes/com/android/tools/test_config.properties
