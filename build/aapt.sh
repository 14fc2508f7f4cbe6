#!/usr/bin/env bash
# Run by Maven (pom.xml, generate-sources) from the project root. Unpacks each AAR that
# maven-dependency-plugin copied and puts its classes on the class path (the test AARs on the test
# class path), copies the fonts that the assets name from Debian's fonts-dejavu-core, has aapt make
# R for the app and for every library, with the same ids, and tells Robolectric where the app is.
set -euo pipefail
t=target
framework_res=/usr/share/android-framework-res/framework-res.apk
fonts=/usr/share/fonts/truetype/dejavu
rm -rf $t/aar-x $t/gen $t/assets
mkdir -p $t/aar-x $t/gen $t/classes $t/test-classes/com/android/tools $t/assets/fonts

unpack() {
    for aar in $(find $t/$1 -name '*.aar'); do
        dir=$t/aar-x/$1/$(basename "$aar" .aar)-$(echo "$aar" | md5sum | cut -c1-6)
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            # unzip says 11 for a jar that holds nothing but META-INF.
            if [ -f "$jar" ]; then unzip -qo "$jar" -d $t/$2 -x 'META-INF/*' || [ $? -eq 11 ]; fi
        done
    done
}
unpack aar classes
unpack test-aar test-classes

cp -r src/main/assets/. $t/assets/
cp $fonts/DejaVuSerif-Italic.ttf $t/assets/AlexBrush-Regular.ttf
cp $fonts/DejaVuSans-Bold.ttf $t/assets/font1.otf
cp $fonts/DejaVuSans.ttf $fonts/DejaVuSerif.ttf $fonts/DejaVuSansMono.ttf $fonts/DejaVuSerif-BoldItalic.ttf $t/assets/fonts/

res=() packages=()
for dir in $t/aar-x/aar/*; do
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$package" ] && packages+=("$package")
done
aapt package -f -m --auto-add-overlay -J $t/gen -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A $t/assets -I $framework_res --extra-packages "$(IFS=:; echo "${packages[*]}")" -F $t/resources.ap_

printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.beldarex.iblinfotech.fancytext\n' \
    "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
