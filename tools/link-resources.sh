#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into target/, puts their classes on the
# class path (target/classes, or target/test-classes for test AARs), and links the app's resources
# with theirs through Debian's aapt into R classes and a resource APK that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aar-unpacked
res_args=()
packages=()
unpack() { # $1 aar, $2 classes dir
    local dir=$T/aar-unpacked/$(basename "$1" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
}
for aar in $T/aars/*.aar; do unpack "$aar" $T/classes; done
for aar in $T/test-aars/*.aar; do [ -f "$aar" ] && unpack "$aar" $T/test-classes; done
mkdir -p src/main/assets
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r -F $T/fastorder.ap_ --extra-packages "$extra"
mkdir -p $T/test-classes/com/android/tools
echo "android_resource_apk=$(cd $T && pwd)/fastorder.ap_" > $T/test-classes/com/android/tools/test_config.properties
