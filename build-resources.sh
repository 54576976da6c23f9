#!/bin/sh
# Called by the Maven build with the path of every AAR dependency: unpacks each one, puts its
# classes into target/classes, then has aapt make R (target/generated-sources/r) and the resource
# apk that Robolectric reads (target/resources.ap_) from the app's resources and those of the AARs.
set -e
rm -rf target/aar
mkdir -p target/aar target/classes target/generated-sources/r
res=""
i=0
for aar in "$@"; do
    i=$((i + 1))
    unzip -qo "$aar" -d "target/aar/$i"
    if [ -f "target/aar/$i/classes.jar" ]; then
        unzip -qo "target/aar/$i/classes.jar" -d target/classes -x 'META-INF/*'
    fi
    if [ -d "target/aar/$i/res" ]; then
        res="$res -S target/aar/$i/res"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r -F target/resources.ap_ \
    --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout
