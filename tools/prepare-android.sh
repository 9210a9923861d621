#!/usr/bin/env bash
# Puts the unpacked AARs' classes on the class path and makes R with Debian's aapt.
# Run by Maven (generate-sources) after the AARs are unpacked into target/aar.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/classes" "$target/test-classes"
# Each AAR (copied by Maven in the repository's layout, so that equal file names stay apart) is unpacked once.
while IFS= read -r aar; do
  dir=${aar%.aar}
  [ -f "$dir/AndroidManifest.xml" ] || { mkdir -p "$dir"; unzip -qqo "$aar" -d "$dir"; }
done < <(find "$target/aar" -name '*.aar')
res_args=()
packages=()
while IFS= read -r manifest; do
  dir=$(dirname "$manifest")
  out=$target/classes
  case "$dir" in */androidx/test/*) out=$target/test-classes ;; esac
  if [ -f "$dir/classes.jar" ]; then unzip -qqo "$dir/classes.jar" -d "$out" -x 'META-INF/*' || [ $? -eq 11 ]; fi
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && { unzip -qqo "$jar" -d "$out" -x 'META-INF/*' || [ $? -eq 11 ]; }; done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)
  if [ -d "$dir/res" ] && [ -n "$pkg" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$pkg")
  fi
done < <(find "$target/aar" -name AndroidManifest.xml | sort)
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/resources.ap_" --extra-packages "$extra"
# The app holds its own Manifest class (the C2D_MESSAGE permission); aapt's copy would clash with it.
rm -f "$gen/com/solsavo/scm_milpitas/Manifest.java"
