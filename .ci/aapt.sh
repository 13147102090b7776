#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars, puts their classes on the class paths and
# runs aapt over the app's res and every AAR's res: R for each package and the resource apk.
# Usage: aapt.sh <framework-res.apk>
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
res=(-S src/main/res) pkgs=()
for kind in main test; do
    dest=$t/classes; [ $kind = test ] && dest=$t/test-classes
    for aar in $t/aars/$kind/*.aar; do
        [ -e "$aar" ] || continue
        d=$t/aar/$(basename "$aar" .aar)
        if [ ! -d "$d" ]; then
            mkdir -p "$d" && unzip -qo "$aar" -d "$d"
            for jar in "$d"/classes.jar "$d"/libs/*.jar; do
                [ -f "$jar" ] && unzip -qo "$jar" -d $dest
            done
        fi
        [ $kind = main ] || continue
        if [ -d "$d/res" ] || [ -s "$d/R.txt" ]; then
            [ -d "$d/res" ] && res+=(-S "$d/res")
            pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
        fi
    done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$1" "${res[@]}" \
    -A src/main/assets --extra-packages "$extra" -J $t/generated-sources/r -F $t/resources.ap_
