#!/usr/bin/env bash
# Run by Maven (antrun) after maven-dependency-plugin copied the AARs to target/aar: unpacks each,
# puts its classes in target/classes, and makes the resources apk and the libraries' R with aapt.
set -e
cd "$(dirname "$0")"
T=target
mkdir -p $T/classes $T/generated-sources/r src/main/assets
S=()
P=()
for a in $T/aar/*.aar; do
  d=${a%.aar}
  rm -rf "$d"
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi
  done
  if [ -d "$d/res" ]; then
    # aapt1 reads neither aapt2's <id name="x"/> nor androidx.core's android:lStar attribute.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
      -e 's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|' {} +
    S+=(-S "$d/res")
    P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -A src/main/assets -S src/main/res "${S[@]}" \
  --extra-packages "$(IFS=:; echo "${P[*]}")" -J $T/generated-sources/r -F $T/resources.ap_
# The hand-written R.java keeps the app's own ids, which res/values/public.xml pins.
rm -f $T/generated-sources/r/com/solleto/nfx004freevee/R.java
