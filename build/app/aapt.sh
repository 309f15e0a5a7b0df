#!/usr/bin/env bash
# Compiles src/main/res with every AAR's res/ using Debian's aapt 1 against framework-res.apk: writes R.java for
# the app's packages and each library's package into <target>/src, and <target>/resources.ap_ for Robolectric.
set -euo pipefail
main=$1 aars=$2 target=$3
args=() packages=(com.solrovik.justrss)
for dir in "$aars"/*/; do
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
mkdir -p "$target/src"
aapt package -f -m --auto-add-overlay -M "$main/AndroidManifest.xml" -S "$main/res" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/src" -F "$target/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
