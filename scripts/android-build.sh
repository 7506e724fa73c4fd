#!/usr/bin/env bash
# Android build steps Maven has no plugin for, run in generate-sources:
# R classes and the resource apk (aapt), the AARs' classes, the photofilters stand-in's native
# library, and the file Robolectric reads to find the manifest, resources and assets.
set -euo pipefail
B=$1
ROOT=$(cd "$(dirname "$0")/.." && pwd)
AARS=$B/aars
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$AARS" "$B/generated-sources/r" "$B/classes" "$B/test-classes/com/android/tools" "$B/native"

for aar in "$B"/aar-files/*.aar; do
    dir=$AARS/$(basename "$aar" .aar)
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir"
        unzip -qo "$aar" -d "$dir"
    fi
done

res_args=()
packages=()
for dir in "$AARS"/*/; do
    dir=${dir%/}
    # aapt v1 does not read <id name="x"/>; give it the older form.
    if [ -f "$dir/res/values/values.xml" ]; then
        sed -i 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g' "$dir/res/values/values.xml"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
    # Test-only AARs go to their own folder on the test class path, the others into the app's classes, as in an apk.
    target=$B/classes
    case "$(basename "$dir")" in monitor*) target=$B/test-aar-classes ;; esac
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d "$target"
    fi
done
rm -rf "$B/classes/META-INF" "$B/test-aar-classes/META-INF"

asset_args=()
[ -d "$ROOT/src/main/assets" ] && asset_args=(-A "$ROOT/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -J "$B/generated-sources/r" \
    -M "$ROOT/src/main/AndroidManifest.xml" \
    -S "$ROOT/src/main/res" "${res_args[@]}" "${asset_args[@]}" \
    --extra-packages "$extra" \
    -I "$FRAMEWORK" \
    -F "$B/resources.ap_"

gcc -shared -fPIC -o "$B/native/libNativeImageProcessor.so" "$ROOT/stubs/native/NativeImageProcessor.c"

cat > "$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_merged_assets=$ROOT/src/main/assets
android_resource_apk=$B/resources.ap_
android_custom_package=com.Bramerel.Editor.Frames.Water.fall.Background
PROPS
