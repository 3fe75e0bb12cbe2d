#!/usr/bin/env bash
# Does for Maven what the Android build does with the support libraries: explodes each AAR, puts its
# classes on the class path, and runs aapt over the app's and the libraries' resources to make R and
# the resource package that Robolectric loads.
# Arguments: work folder (holds aar/main), classes folder, test classes folder, framework-res.apk.
set -euo pipefail
work=$1 classes=$2 test_classes=$3 framework=$4
root=$(cd "$(dirname "$0")" && pwd)
app=$root/src/main
mkdir -p "$work/exploded" "$work/r" "$classes" "$test_classes/com/android/tools"
# The stand-in libraries of stubs/ that use their own R.
res_args=() packages=(com.universalvideoview)
for aar in "$work"/aar/main/*.aar; do
    dir=$work/exploded/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
        unzip -qo -d "$dir" "$aar"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo -d "$classes" "$jar" -x 'META-INF/*'
        done
    fi
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$app/AndroidManifest.xml" -S "$app/res" -S "$root/stubs/res" "${res_args[@]}" \
    -I "$framework" --extra-packages "$extra" -J "$work/r" -F "$work/resources.ap_"
cat > "$test_classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$app/AndroidManifest.xml
android_resource_apk=$work/resources.ap_
android_custom_package=com.dravatia
PROPS
