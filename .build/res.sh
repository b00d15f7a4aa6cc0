#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the aars that copy-dependencies put in
# target/aar, puts their classes where javac and the tests see them, and lets Debian's aapt
# compile src/main/res with the aars' res into target/resources.ap_ (the apk Robolectric loads)
# and make the androidx R classes. The app's own R classes are the hand-written ones.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar/x $t/generated-sources/r
mkdir -p $t/aar/x $t/classes $t/test-classes $t/generated-sources/r
res=() pkgs=()
for kind in main test; do
    out=$t/classes
    [ $kind = test ] && out=$t/test-classes
    for a in $t/aar/$kind/*.aar; do
        [ -e "$a" ] || continue
        d=$t/aar/x/$(basename "$a" .aar)
        unzip -qo "$a" -d "$d"
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -e "$j" ] && unzip -qo "$j" -d $out
        done
        if [ $kind = main ] && [ -d "$d/res" ]; then
            # aapt 1 rejects <id name="x"/>
            find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
            res+=(-S "$d/res")
            pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
        fi
    done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -A src/main/assets \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $t/generated-sources/r -F $t/resources.ap_
rm -f $t/generated-sources/r/com/brasanex/sandbox/huawei/R.java
