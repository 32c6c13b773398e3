#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml). Maven puts no AAR on a class path, so
# this unzips the classes of every AAR that maven-dependency-plugin listed (runtime ones into
# target/classes, test-only ones into target/test-classes), links the app's and the AARs'
# resources with Debian's aapt into R classes and target/resources.ap_, and tells Robolectric
# where that APK is.
set -euo pipefail
top=$(pwd)
t=$top/target
aars=$t/aar
rm -rf "$aars" "$t/generated-sources/r"
mkdir -p "$aars" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"

main=$(tr ':' '\n' < "$t/aar-main.txt")
test_only=$(tr ':' '\n' < "$t/aar-test.txt" | grep -vxF "$main" || true)

unpack() { # $1: the AAR, $2: where its classes go
    local dir=$aars/$(basename "$1" .aar)
    unzip -q -o "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
    done
    true
}

res_args=() packages=()
for aar in $main; do
    [ -n "$aar" ] || continue
    unpack "$aar" "$t/classes"
    dir=$aars/$(basename "$aar" .aar)
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
for aar in $test_only; do
    [ -n "$aar" ] && unpack "$aar" "$t/test-classes"
done

# aapt 10 rejects two things in AAR values: <id name="x"/>, and an attr with enum or flag values
# that a second AAR defines again. Only the unzipped copies are rewritten.
values=()
for arg in "${res_args[@]}"; do
    [ "$arg" = -S ] || values+=("$arg"/values*/*.xml)
done
perl -0777 -i -pe '
    s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    s{(<attr\b[^>/]*\bname="([^"]+)"[^>/]*>(?:(?!</attr>).)*</attr>)}{
        my ($attr, $name) = ($1, $2);
        $attr =~ /<(?:enum|flag)\b/ && $seen{$name}++ ? qq(<attr name="$name"/>) : $attr
    }gse;
' "${values[@]}"

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res_args[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$t/generated-sources/r" \
    -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.norradex.inforino.core
PROPS
