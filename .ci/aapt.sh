#!/bin/bash
# Unpacks each AAR (classes into target/classes, res for aapt) and makes R and the resource table (target/water.ap_).
set -e
mkdir -p target/aar target/classes target/generated-sources/r
res=(); pkgs=(); assets=()
IFS=':' read -ra aars <<< "$1"
for aar in "${aars[@]}"; do
  [ -f "$aar" ] || continue
  d=target/aar/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d target/classes -x 'META-INF/*'; done
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
        -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' -e 's/<attr format="[^"]*" \(name="android:\)/<attr \1/g' {} +
    fi
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -d "$d/assets" ] && assets+=(-A "$d/assets")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs+=("$p")
done
# jiecaovideoplayer is built on android.support.v7: same-length names in androidx
grep -rlZ --include='*.class' 'android/support/v7/' target/classes/fm 2>/dev/null | xargs -0 -r sed -i 's#android/support/v7/#androidx/appcompat/#g'
[ -d src/main/assets ] && assets=(-A src/main/assets "${assets[@]}")
extra=$(IFS=':'; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" "${assets[@]}" \
  --extra-packages "$extra" -J target/generated-sources/r -F target/water.ap_
