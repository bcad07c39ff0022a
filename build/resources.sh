#!/usr/bin/env bash
# Build step run by Maven in generate-sources (pom.xml):
#  1. puts each library AAR's classes (classes.jar, libs/*.jar) into target/classes, where javac and surefire see them;
#     (SmartRefreshLayout's android.support names pointed at AndroidX: build/support_to_androidx.py);
#  2. copies each AAR's res/ and rewrites what Debian's aapt v1 can't read (build/aar_res_fix.py);
#  3. runs aapt over src/main/AndroidManifest.xml, src/main/res and the libraries' res, making one R.java per package
#     (the app's, cn.smssdk.gui and each library's) in target/generated-sources/r and the resource apk
#     (build/r_lstar.py gives them the android:lStar entry that aapt's API 29 framework lacks);
#  4. writes com/android/tools/test_config.properties, which tells Robolectric where the manifest and apk are.
set -euo pipefail
base=${1:-$(pwd)}
target=${2:-$base/target}
aars=$target/aars
work=$target/aar
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/generated-sources/r" "$work"

packages=""
resdirs=()
for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$work/$name
    if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
        rm -rf "$dir"
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
        done
        case $name in refresh-*) python3 "$base/build/support_to_androidx.py" "$target/classes/com/scwang" ;; esac
        [ -d "$dir/res" ] && python3 "$base/build/aar_res_fix.py" "$dir/res"
        touch "$dir/.done"
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages="$packages:$pkg"
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && resdirs+=(-S "$dir/res")
done

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors --min-sdk-version 21 --target-sdk-version 34 \
    -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    -S "$base/src/main/res" "${resdirs[@]}" ${assets[@]+"${assets[@]}"} \
    -J "$target/generated-sources/r" --extra-packages "${packages#:}:cn.smssdk.gui" \
    -F "$target/resources.ap_"
python3 "$base/build/r_lstar.py" "$target/generated-sources/r"
# pom.xml keeps the first commit's com/seltafen/xiaoyin/R.java out of the build by a path pattern that would match
# the generated one too; javac doesn't need a source's folder to match its package, so it moves one folder down.
mkdir -p "$target/generated-sources/r/com/seltafen/xiaoyin/aapt"
mv "$target/generated-sources/r/com/seltafen/xiaoyin/R.java" "$target/generated-sources/r/com/seltafen/xiaoyin/aapt/R.java"

mkdir -p "$target/classes/com/android/tools"
cat > "$target/classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.seltafen.xiaoyin
EOF
