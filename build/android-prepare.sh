#!/usr/bin/env bash
# Unpacks the AAR dependencies that Maven copied into target/aars (their classes.jar go on the class
# path through target/classes or target/test-classes), then runs Debian's aapt over the app's and the
# AARs' resources: it writes R.java for the app and each AAR package, the resource package
# target/resources.ap_ and the test_config.properties that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aars/x

unpack() { # aar dir, classes destination
    local aar=$1 dest=$2 d
    d=$T/aars/x/$(basename "$aar" .aar)
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] || continue
        unzip -q -o "$j" -d "$dest" || [ $? -eq 11 ]
    done
}

res=(); pkgs=()
for aar in $T/aars/main/*.aar; do
    unpack "$aar" $T/classes
    d=$T/aars/x/$(basename "$aar" .aar)
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
for aar in $T/aars/test/*.aar; do
    [ -f "$T/aars/main/$(basename "$aar")" ] || unpack "$aar" $T/test-classes
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
    --extra-packages "$extra" -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.elsanix.tennisworld
PROPS
