#!/bin/bash
# Build step run by Maven (generate-sources): puts the AARs' classes on the class path, links the
# app's and the AARs' resources with Debian's aapt into R classes and the resource APK, and writes
# the file through which Robolectric finds that APK. Rewrites are made on copies under target/.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
aars=$target/aars
res=$target/aar-res
gen=$target/generated-sources/r
rm -rf "$res" "$gen"
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
done
mkdir -p "$res" "$gen" "$target/classes" "$target/test-classes/com/android/tools"

packages=(it.mirko.beta app it.mirko.beta.v3 ui.adapter it.mirko.beta.settings)
sources=(-S "$base/src/main/res")
for dir in "$aars"/*/; do
  name=$(basename "$dir")
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*' 2>/dev/null || true
  if [ -d "$dir/res" ]; then
    cp -r "$dir/res" "$res/$name"
    sources+=(-S "$res/$name")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

# aapt v1 rewrites (BUILD-NOTES.md)
find "$res" -type d \( -name '*-v31' -o -name '*-v33' -o -name '*-v34' \) -prune -exec rm -rf {} +
perl -0 -ne 'while (/<macro name="([^"]+)">([^<]*)<\/macro>/g) { print "$1\t$2\n" }' \
  $(find "$res" -path '*/values*/*.xml') > "$target/macros.tsv"
find "$res" -name '*.xml' -print0 | xargs -0 perl -pi -e '
  BEGIN { open my $m, "<", "'"$target"'/macros.tsv"; while (<$m>) { chomp; my ($k, $v) = split /\t/; $macro{$k} = $v } }
  s/\@macro\/([A-Za-z0-9_.]+)/$macro{$1}/g;
  s/<macro name="[^"]+">[^<]*<\/macro>//g;
  s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
  s/<dimen name="m3_fab_corner_size">30%<\/dimen>/<item name="m3_fab_corner_size" type="dimen" format="fraction">30%<\/item>/;
  s/<attr name="android:lStar"\s*\/>/<attr format="float" name="android_lStar"\/>/;
  s/<attr format="[^"]*" name="(android:[^"]+)"\s*\/>/<attr name="$1"\/>/g;
  s/<attr name="(android:[^"]+)" format="[^"]*"\s*\/>/<attr name="$1"\/>/g;'
find "$res" -path '*/layout*/*.xml' -print0 | xargs -0 perl -pi -e 's/"\@id\//"\@+id\//g'

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -J "$gen" -M "$base/src/main/AndroidManifest.xml" "${sources[@]}" \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=it.mirko.beta
PROPS
