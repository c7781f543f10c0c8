#!/usr/bin/env bash
# Run by Maven at generate-sources. Maven puts no AAR on a class path: this unpacks the AARs that
# the dependency plugin copied to target/aar (main ones onto the class path, test ones onto the
# test class path), makes R with aapt from the app's res and theirs, and tells Robolectric where
# the manifest and the resources apk are.
set -e
t=target
rm -rf $t/aar/x
mkdir -p $t/aar/x $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=(-S src/main/res)
packages=
for aar in $t/aar/main/*.aar $t/aar/test/*.aar; do
  name=$(basename "$aar" .aar)
  out=$t/classes
  if [[ $aar == */test/* ]]; then
    [ -e $t/aar/main/$name.aar ] && continue
    out=$t/test-classes
  fi
  dir=$t/aar/x/$name
  unzip -qo "$aar" -d $dir
  [ -f $dir/classes.jar ] && unzip -qo $dir/classes.jar -d $out
  [ -d $dir/res ] && res+=(-S $dir/res)
  [ -s $dir/R.txt ] && packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  --extra-packages "${packages#:}" -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" \
  "$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
