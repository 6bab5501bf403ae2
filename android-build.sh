#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that the dependency plugin copied into
# target/aar (main) and target/aar-test (tests), puts their classes on the class paths, and has
# aapt make R and the resource package that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"

res=() packages=()
for dir in aar aar-test; do
    classes=$t/classes
    [ "$dir" = aar-test ] && classes=$t/test-classes
    for aar in "$t/$dir"/*.aar; do
        [ -e "$aar" ] || continue
        out=${aar%.aar}
        rm -rf "$out" && mkdir -p "$out" && unzip -qo "$aar" -d "$out"
        [ -f "$out/classes.jar" ] && unzip -qo "$out/classes.jar" -d "$classes"
        [ "$dir" = aar ] || continue
        [ -d "$out/res" ] && res+=(-S "$out/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -n 1)")
    done
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    ${extra:+--extra-packages "$extra"} -J "$t/generated-sources/r" -F "$t/magneticboard.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$t/magneticboard.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
EOF
