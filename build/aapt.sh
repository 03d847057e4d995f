#!/usr/bin/env bash
# Run by Maven (generate-sources). Unpacks the AARs that maven-dependency-plugin copied under
# target/aars, puts their classes on the class path (main ones in target/classes, test-only ones
# in target/test-classes), makes R for the app and every library with Debian's aapt, and writes the
# resource package and the config through which Robolectric finds the app.
set -euo pipefail
t=target
rm -rf $t/aar-unpacked
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=(-S src/main/res)
pkgs=com.galnovik.Black
for scope in main test; do
    dest=$t/classes
    [ $scope = test ] && dest=$t/test-classes
    for aar in $(find $t/aars/$scope -name '*.aar' 2>/dev/null | sort); do
        dir=$t/aar-unpacked/${aar#$t/aars/}
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qqo "$jar" -d $dest -x 'META-INF/*'
        done
        if [ $scope = main ]; then
            [ -d "$dir/res" ] && res+=(-S "$dir/res")
            pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        fi
    done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -A src/main/assets \
    -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$pkgs"
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
PROPS
