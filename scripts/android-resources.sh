#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied
# into target/aar/{main,test}, puts their classes on the main and test class paths, and lets
# Debian's aapt make R.java and the resource apk that Robolectric loads.
# Usage: android-resources.sh TARGET_DIR FRAMEWORK_RES_APK
set -euo pipefail
target=$1
framework=$2
cd "$(dirname "$0")/.."

unpack() { # $1: main|test, $2: class folder
    local aar dir
    mkdir -p "$2"
    for aar in "$target/aar/$1"/*.aar; do
        [ -e "$aar" ] || continue
        dir="$target/aar/unpacked/$(basename "$aar" .aar)"
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -q -o "$jar" -d "$2"
        done
        rm -rf "$2/META-INF"
        [ "$1" = main ] && [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    done
    return 0
}

res_args=(-S src/main/res)
unpack main "$target/classes"
unpack test "$target/test-classes"

rm -rf "$target/aapt-gen" "$target/generated-sources/r"
mkdir -p "$target/aapt-gen" "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
    -I "$framework" \
    --extra-packages android.support.v7.appcompat:android.support.coordinatorlayout:android.support.v7.recyclerview:android.support.compat:com.google.android.gms \
    -J "$target/aapt-gen" -F "$target/resources.ap_"
# Only the R classes: the project's own Manifest.java stays the only one of its name.
(cd "$target/aapt-gen" && find . -name R.java -exec cp --parents {} "$target/generated-sources/r" \;)
