#!/usr/bin/env bash
# The Android part of the Maven build (pom.xml runs it at generate-sources):
# unpacks the AARs that Maven copied to target/aars (classes into target/classes, res for aapt),
# makes R and the resources apk with Debian's aapt, writes BuildConfig and Robolectric's test config.
# $1: the server setting (pom property app.server), written to BuildConfig.SERVER.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target="$base/target"
gen="$target/generated-sources/android"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$gen" "$target/classes" "$target/test-classes/com/android/tools"

# AARs: classes and res
res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
  dir="${aar%.aar}"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 2>/dev/null || true
    # forms this old aapt does not read: <id name=".."/>, and a format on an android: attr
    find "$dir" -path '*/res/values*' -name '*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA'
    done
  fi
  # the old support library's resources repeat androidx core's: its classes only
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && [[ "$(basename "$dir")" != support-* ]]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

# R.java and the resources apk
# com.i56s.assetslib: the app's own dimens stand in for that library's (see stubs/)
packages+=(com.i56s.assetslib)
extra=$(IFS=:; echo "${packages[*]}")
rm -f "$target/resources.ap_"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  -I "$framework" \
  --extra-packages "$extra" \
  -J "$gen" -F "$target/resources.ap_"

# BuildConfig
mkdir -p "$gen/com/selviro/ysframework"
cat > "$gen/com/selviro/ysframework/BuildConfig.java" <<JAVA
package com.selviro.ysframework;

public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.selviro.ysframework";
    public static final String BUILD_TYPE = "debug";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final boolean TEST = true;
    /** Where the backend and OTA hosts point when set: "http://127.0.0.1:PORT"; empty keeps the code's hosts. */
    public static final String SERVER = System.getProperty("app.server", "${1:-}");
}
JAVA

# Robolectric reads the binary resources from here
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.selviro.ysframework
PROPS

