#!/usr/bin/env bash
# Run by Maven (antrun, generate-sources) from the project root, after the AARs are copied to
# target/aar/main and target/aar/test. Unpacks their classes onto the class paths, builds the
# empty native library from stubs/native, and makes R and the resource apk with Debian's aapt.
set -euo pipefail
t=target
mkdir -p "$t/lib" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/aar/main" "$t/aar/test"

cc -shared -fPIC -o "$t/lib/libNativeImageProcessor.so" stubs/native/NativeImageProcessor.c

unpack() { # unpack AAR-folder class-output
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        dir="${aar%.aar}"
        rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -e "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
        done
    done
}
unpack "$t/aar/main" "$t/classes"
unpack "$t/aar/test" "$t/test-classes"

res=() pkgs=()
for dir in "$t"/aar/main/*/; do
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J "$t/generated-sources/r" -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" --extra-packages "$extra" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -F "$t/resources.ap_"

root=$(pwd)
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/$t/resources.ap_
android_custom_package=com.prisaren.photoeffect
PROPS
