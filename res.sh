#!/bin/bash
# Run by the pom (antrun, initialize): unpacks the AARs onto the class path and makes with Debian's aapt
# the R classes (the app's and every library's) and the resource apk that Robolectric reads.
set -e
t=$PWD/target
rm -rf $t/aar $t/gen && mkdir -p $t/aar $t/gen $t/classes/com/android/tools
res=() pkgs=()
for aar in $(sed -n 's/^[^=]*:aar=//p' $t/deps.properties); do
  d=$t/aar/$(basename $aar .aar)
  unzip -qo $aar -d $d
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d $t/classes -x 'META-INF/*'
  if [ -d $d/res ]; then
    find $d/res -path '*/values*' -name '*.xml' -exec sed -i 's/<id /<item type="id" /g' {} +
    res+=(-S $d/res)
    pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages $(IFS=:; echo "${pkgs[*]}") \
  -J $t/gen -F $t/app.apk
javac -nowarn -d $t/classes $(find $t/gen -name R.java)
echo "android_resource_apk=$t/app.apk" > $t/classes/com/android/tools/test_config.properties
