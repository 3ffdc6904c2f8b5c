#!/usr/bin/env bash
# Build step one (run by `mvn -Pprepare initialize`): unpacks the AARs Maven fetched into target/aars,
# rewrites the support-library ones to AndroidX, merges their classes into target/aars/aar-classes.jar,
# and makes R and the resources package with Debian's aapt for the app and every library.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
A=$T/aars
mkdir -p $A/unpacked $T/generated-sources/r $T/test-config/com/android/tools
SUPPORT_LIBRARY_AARS="core-0.9.6.0 commons-0.9.6.0 library-1.4.2 rxbinding-appcompat-v7-2.2.0 dagger-android-support-2.22.1"
JCP=$(ls $T/jetifier/*.jar | tr '\n' ':')
for aar in $A/*.aar; do
    name=$(basename "$aar" .aar)
    out=$A/unpacked/$name
    [ -d "$out" ] && continue
    src=$aar
    if [[ " $SUPPORT_LIBRARY_AARS " == *" $name "* ]]; then
        java -cp "$JCP" build/Jetify.java "$aar" $A/unpacked/$name-jetified.aar
        src=$A/unpacked/$name-jetified.aar
    fi
    mkdir -p "$out"
    unzip -q -o "$src" -d "$out"
done
if [ ! -f $A/aar-classes.jar ] || [ -n "$(find $A/unpacked -maxdepth 1 -newer $A/aar-classes.jar)" ]; then
    rm -rf $A/merged && mkdir -p $A/merged
    for jar in $A/unpacked/*/classes.jar; do
        (cd $A/merged && unzip -qq -o "../../../$jar" -x "META-INF/*" 2>/dev/null || true)
    done
    jar cf $A/aar-classes.jar.new -C $A/merged . && mv $A/aar-classes.jar.new $A/aar-classes.jar
fi
res=(); pkgs=()
for dir in $A/unpacked/*/; do
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
rm -rf $T/r-new && mkdir -p $T/r-new
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $T/r-new -F $T/resources.ap_.new \
    --extra-packages "$extra"
mv $T/resources.ap_.new $T/resources.ap_
rm -rf $T/r-old && mv $T/generated-sources/r $T/r-old && mv $T/r-new $T/generated-sources/r && rm -rf $T/r-old
cat > $T/test-config/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.dalrelix.mycards
PROPS
