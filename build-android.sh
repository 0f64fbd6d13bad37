#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (their classes go where javac and Surefire see them), then merges
# src/main/res with every AAR's res through Debian's aapt: R for the app and for each library package,
# and the resource package that Robolectric loads.
# Usage: build-android.sh AAR_FILES_DIR TARGET_DIR FRAMEWORK_RES_APK
set -euo pipefail
files=$1 target=$2 framework=$3
cd "$(dirname "$0")"
aars=$target/aars classes=$target/classes
mkdir -p "$aars" "$classes" "$target/generated-sources/r"
args=() packages=()
for f in "$files"/*.aar; do
    aar=$aars/$(basename "$f" .aar)
    if [ ! -d "$aar" ]; then
        mkdir -p "$aar" && (cd "$aar" && jar xf "$f")
        for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
            [ -f "$jar" ] && (cd "$classes" && jar xf "$jar")
        done
    fi
    [ -d "$aar/res" ] && args+=(-S "$aar/res")
    if [ -s "$aar/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
    fi
done
rm -rf "$classes/META-INF"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
    -A src/main/assets -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$extra"
