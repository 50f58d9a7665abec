#!/bin/bash
# Maven reads no AAR: unpacks their classes, and links their resources and ours with aapt, R included.
set -e
cd target
rm -rf aars gen
mkdir -p aars gen classes
res=() packages=()
for aar in aar/*.aar; do
    dir=aars/$(basename "$aar")
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J gen -F resources.ap_ \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
javac -nowarn -d classes $(find gen -name R.java)
