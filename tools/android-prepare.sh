#!/usr/bin/env bash
# Build step run by Maven at generate-sources (pom.xml, exec-maven-plugin):
# unpacks each AAR's classes onto the class path, runs Debian's aapt over the app's res/ and the
# AARs' res/ to make the R classes and the resource APK, and writes Robolectric's test config.
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aar
mkdir -p "$aars" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/android"

# The R packages that the app's sources import besides cn.alveria.R.
extra=cn.alveria.business:cn.alveria.business.base:cn.alveria.widget:cn.alveria.widget.toolbar:cn.alveria.thridpart

# the last part of the group id, then the file name: two artifacts of one name stay apart
aar_name() { echo "$(basename "$(dirname "$(dirname "$(dirname "$1")")")")-$(basename "$1" .aar)"; }

unpack() { # aar-file destination
  local aar=$1 dest=$2 name dir
  name=$(aar_name "$aar")
  dir=$aars/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir/jars"
    unzip -q -o "$aar" -d "$dir/x"
    [ -f "$dir/x/classes.jar" ] && cp "$dir/x/classes.jar" "$dir/jars/"
    [ -d "$dir/x/libs" ] && cp "$dir"/x/libs/*.jar "$dir/jars/" 2>/dev/null || true
    touch "$dir/.done"
  fi
  if [ -f "$dir/x/res/values/values.xml" ] && [ "$name" != "${name#actionbarsherlock}" ] && [ ! -f "$dir/.attrs" ]; then
    python3 "$base/tools/merge-attrs.py" "$dir/x/res/values/values.xml" "$aars"/*-appcompat-v7-*/x/res/values/values.xml "$aars"/*-design-*/x/res/values/values.xml
    touch "$dir/.attrs"
  fi
  if [ ! -f "$dest/.aar-$name" ]; then
    local scratch=$dir/scratch
    rm -rf "$scratch" && mkdir -p "$scratch"
    for jar in "$dir"/jars/*.jar; do
      [ -f "$jar" ] && (cd "$scratch" && unzip -q -o "$jar" >/dev/null 2>&1 || true)
    done
    rm -rf "$scratch/META-INF"
    cp -r "$scratch"/. "$dest"/ 2>/dev/null || true
    rm -rf "$scratch"
    touch "$dest/.aar-$name"
  fi
}

compile_list=$(tr ':' '\n' < "$target/aar-compile.txt" | sed '/^$/d')
test_list=$(tr ':' '\n' < "$target/aar-test.txt" | sed '/^$/d')
res_args=()
for aar in $compile_list; do
  unpack "$aar" "$target/classes"
  dir=$aars/$(aar_name "$aar")
  if [ -f "$dir/.attrs" ]; then res_args=(-S "$dir/x/res" "${res_args[@]}");
  elif [ -d "$dir/x/res" ]; then res_args+=(-S "$dir/x/res"); fi
  if [ -s "$dir/x/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/x/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && extra=$extra:$pkg
  fi
done
for aar in $test_list; do
  # a here-string, not a pipe: grep -q that quits first would kill echo (SIGPIPE) under pipefail
  grep -qxF "$aar" <<< "$compile_list" || unpack "$aar" "$target/test-classes"
done

gen=$target/android/gen
rm -rf "$gen" && mkdir -p "$gen"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$extra" -J "$gen" -F "$target/android/resources.ap_"
# Copy only what changed, so that an unchanged R does not recompile everything.
(cd "$gen" && find . -name R.java) | while read -r f; do
  mkdir -p "$target/generated-sources/r/$(dirname "$f")"
  cmp -s "$gen/$f" "$target/generated-sources/r/$f" || cp "$gen/$f" "$target/generated-sources/r/$f"
done

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/android/resources.ap_
android_custom_package=cn.alveria
PROPS
