#!/usr/bin/env bash
# Links the app's res with the unpacked AARs' res through Debian's aapt v1 and puts the AARs'
# classes where compile and tests see them. Called by Maven (generate-sources) as:
#   aapt-resources.sh <project dir> <build dir>
# Inputs: <build dir>/aar/main/*.aar and <build dir>/aar/test/*.aar (copied by maven-dependency-plugin).
# Outputs: library R classes under generated-sources/aapt, resources.ap_ and
# com/android/tools/test_config.properties, which Robolectric reads.
set -euo pipefail
project=$1
target=$2
aars=$target/aar
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }

# Each AAR unpacked beside it; its classes go into target/classes (the app's libraries) or
# target/test-classes (the test libraries).
unpack() { # <aar file> <classes destination>
    local dir=${1%.aar}
    rm -rf "$dir" && mkdir -p "$dir" "$2"
    (cd "$dir" && jar xf "$1")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$2" && jar xf "$jar")
    done
    rm -f "$2/META-INF/MANIFEST.MF"
}
for aar in "$aars"/main/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$aars"/test/*.aar; do unpack "$aar" "$target/test-classes"; done

# Library res, rewritten where aapt v1 does not read what newer tools wrote.
rm -rf "$aars/res"
res_args=(-S "$project/src/main/res")
packages=()
for file in "$aars"/main/*.aar; do
    aar=${file%.aar}
    name=$(basename "$aar")
    pkg=$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    packages+=("$pkg")
    [ -d "$aar/res" ] || continue
    out=$aars/res/$name
    mkdir -p "$out"
    cp -r "$aar/res/." "$out/"
    find "$out" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v([3-9][0-9]|[1-9][0-9]{2,})(-.*)?$' -exec rm -rf {} +
    find "$out" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
        -e 's#<dimen name="([^"]*)">([^<]*%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
    find "$out" \( -path '*/layout*/*.xml' -o -path '*/menu*/*.xml' -o -path '*/xml*/*.xml' \) \
        -exec sed -i 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$out")
done

mkdir -p "$target/generated-sources/aapt" "$target/assets"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id \
    -M "$project/src/main/AndroidManifest.xml" -I "$framework" "${res_args[@]}" \
    --extra-packages "$extra" -J "$target/generated-sources/aapt" -F "$target/resources.ap_"
# The hand-written R.java is the app's R.
rm -f "$target/generated-sources/aapt/org/example/CalculatorSimple/R.java"

config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$project/src/main/AndroidManifest.xml
android_merged_assets=$target/assets
android_custom_package=org.example.CalculatorSimple
PROPS
