#!/usr/bin/env bash
# Run by Maven before the compile: unpacks the AARs that copy-dependencies put in target/aar,
# puts their classes.jar on the class paths (target/classes), compiles their res/ together with
# the app's own through Debian's aapt into target/app.apk, compiles the R classes of the library
# packages, and points Robolectric at the manifest and that resource package.
set -euo pipefail
t=target
rm -rf $t/aar-res $t/r
mkdir -p $t/aar-res $t/classes $t/r $t/test-classes/com/android/tools
res=(-S src/main/res)
packages=()
for aar in $t/aar/*.aar; do
  d=$t/aar-res/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  fi
done
# aapt 1 rejects three aapt2-era forms in these AARs: <id name=".."/>, <attr format=".." name="android:x"/>
# and forward @id/ references.
sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' $t/aar-res/*/res/values/values.xml
sed -i -E 's#<attr format="[^"]*" name="android:#<attr name="android:#g' $t/aar-res/*/res/values/values.xml
sed -i 's#"@id/#"@+id/#g' $t/aar-res/*/res/layout*/*.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F $t/app.apk -J $t/r \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
# The app's R and androidx.cardview's R are committed under src/main/java.
rm $t/r/lhc/app/PrefixNumber/R.java $t/r/androidx/cardview/R.java
javac -nowarn -d $t/classes $(find $t/r -name R.java)
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/app.apk
android_custom_package=lhc.app.PrefixNumber
EOF
