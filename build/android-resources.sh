#!/usr/bin/env bash
# Makes the Android libraries usable by Maven: unpacks each .aar that maven-dependency-plugin
# copied to target/aars, puts its classes into target/classes (the test-only androidx.test ones
# into target/test-classes), and runs Debian's aapt over the app's and the libraries' resources to
# make R (target/generated-sources/r) and the resource table Robolectric reads (target/resources.ap_).
set -euo pipefail
target=$1
base=$(cd "$target/.." && pwd)
aars=$target/aars
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"

res=() packages=()
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -q -o "$aar" -d "$dir"
    case $(basename "$dir") in
        monitor-*|espresso-idling-resource-*) classes=$target/test-classes ;;
        *) classes=$target/classes ;;
    esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
    if [ -d "$dir/res" ]; then
        # Three things Debian's aapt v1 rejects in newer library resources.
        find "$dir/res" -name '*.xml' -path '*/res/*/*' -exec sed -i -E \
            -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
            -e 's#<attr format="[^"]*"\s+(name="android:[^"]*")#<attr \1#g' \
            -e 's#"@id/#"@+id/#g' {} +
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" --extra-packages "$extra" -F "$target/resources.ap_"
