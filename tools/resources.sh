#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the AndroidX/ExoPlayer/loopj AARs that
# dependency:copy-dependencies put in target/aars, puts their classes on the class path
# (target/classes), compiles src/main/res with every AAR's res in one aapt call (R for the app and
# each AAR package, plus target/resources.ap_ for Robolectric), makes the stub server's keystore and
# tells Robolectric where the resources and manifest are.
set -euo pipefail
cd "$(dirname "$0")/.."
pass="$1"
t=target
mkdir -p $t/aar $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res_args=() packages=()
for aar in $t/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d $t/classes -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; fi
    done
    if [ -d "$dir/res" ]; then grep -rl '<id name=' "$dir/res" | xargs -r sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' || true; fi
  fi
  if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_
if [ ! -f $t/stub.jks ]; then
  keytool -genkeypair -keystore $t/stub.jks -storepass "$pass" -keypass "$pass" -alias stub \
    -keyalg RSA -dname CN=www.service.example -ext SAN=dns:www.service.example -validity 3650 >/dev/null 2>&1
fi
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
PROPS
