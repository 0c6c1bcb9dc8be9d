#!/usr/bin/env bash
# Maven's generate-sources step (see pom.xml): puts the AARs' classes on the class path, compiles the app's and the
# libraries' resources with Debian's aapt into R classes and target/resources.ap_, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar-res" "$T/generated-sources/r"
mkdir -p "$T/classes" "$T/test-classes" "$T/aar-res" "$T/generated-sources/r" "$T/assets"

# classes.jar and libs/*.jar of an AAR, unpacked into a class folder
unpack_classes() {
  local aar=$1 dest=$2 tmp
  tmp=$(mktemp -d)
  unzip -qo "$aar" 'classes.jar' 'libs/*.jar' -d "$tmp" 2>/dev/null || true
  for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
  done
  rm -rf "$tmp"
}

res_args=() packages=()
for aar in "$T"/aar/main/*.aar; do
  name=$(basename "$aar" .aar)
  unpack_classes "$aar" "$T/classes"
  dir="$T/aar-res/$name"
  unzip -qo "$aar" 'res/*' 'R.txt' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2)
  if [ -s "$dir/R.txt" ] && [ "$pkg" != androidx.lifecycle.runtime ]; then packages+=("$pkg"); fi
done
for aar in "$T"/aar/test/*.aar; do
  [ -f "$T/aar/main/$(basename "$aar")" ] || unpack_classes "$aar" "$T/test-classes"
done

# What Debian's aapt (framework API 29) cannot read in the libraries' resources
find "$T/aar-res" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"/>#<item name="\1" type="id"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
  -e 's#<attr name="android:lStar"/>##g'
find "$T/aar-res" -path '*/res/color*' -name '*.xml' -print0 | xargs -0 -r sed -i -E 's# android:lStar="[^"]*"##g'

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$FRAMEWORK" --custom-package com.example.taxipro \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

# androidx.core reads the styleable index of android:lStar, which was dropped above: point it at app:lStar
find "$T/generated-sources/r" -name R.java -print0 | xargs -0 sed -i -E \
  's#^( *public static (final )?int ColorStateListItem_)lStar( *= *[0-9]+;)#&\n\1android_lStar\3#'

mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$T/assets
android_custom_package=com.example.taxipro
EOF
