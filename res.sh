#!/bin/bash
# Build step run by pom.xml (generate-sources): unpacks the aar libraries that Maven copied to
# target/aars, puts their classes on the class path, and runs Debian's aapt over the app's and
# the libraries' resources to write R.java for every package and the resource package that
# Robolectric reads (named in com/android/tools/test_config.properties).
set -e
base=$(cd "$(dirname "$0")" && pwd)
target=$1
aars=$target/aars
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/res"

unpack() { # aar, classes dir
    local dir=$aars/x/$(basename "$1" .aar)
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && unzip -qo "$1" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    true
}

res_args=()
packages=()
for aar in "$aars"/main/*.aar; do
    unpack "$aar" "$target/classes"
    dir=$aars/x/$(basename "$aar" .aar)
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
for aar in "$aars"/test/*.aar; do
    [ -f "$aars/main/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done

# The assets, with ECharts for the chart page (chart/src/template.html) taken from the npm
# registry's echarts package (npm's cache serves it again after the first download).
echarts=echarts-5.6.0
if [ ! -f "$target/npm/$echarts/dist/echarts.min.js" ]; then
    mkdir -p "$target/npm/$echarts"
    (cd "$target/npm" && npm pack --prefer-offline --silent "${echarts/-/@}" >/dev/null \
        && tar xzf "$echarts.tgz" -C "$echarts" --strip-components=1 package/dist/echarts.min.js)
fi
rm -rf "$target/assets" && mkdir -p "$target/assets/chart/src"
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$target/assets/"
cp "$target/npm/$echarts/dist/echarts.min.js" "$target/assets/chart/src/"
assets=(-A "$target/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    --extra-packages "$extra" \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/res/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/res/resources.ap_
android_custom_package=com.brirozo.lease
EOF
