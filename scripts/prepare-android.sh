#!/usr/bin/env bash
# Build step (called by pom.xml in `initialize`): Maven puts no AAR on a class path, so each AAR that
# copy-dependencies left in $1 is unpacked, its classes go to the class output, and Debian's aapt makes
# R (for the app and every library package) and the resource APK that Robolectric loads.
set -euo pipefail
aars=$1
target=$2
root=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res=()
packages=()
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  name=$(basename "$dir")
  out=$target/classes
  case $name in androidx.test.*) out=$target/test-classes ;; esac
  if [ ! -f "$out/.unpacked-$name" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then (cd "$out" && jar xf "$jar"); fi
    done
    touch "$out/.unpacked-$name"
  fi
  case $name in androidx.test.*) continue ;; esac
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
rm -rf "$target/classes/META-INF"
extra=$(printf '%s\n' "${packages[@]}" | grep -v '^$' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  -S "$root/src/main/res" "${res[@]}" \
  --extra-packages "$extra"
