#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to <target>/aar-files: classes.jar and libs/*.jar into <target>/classes,
# res/ and AndroidManifest.xml into <target>/aar/<name>/, with the three edits that Debian's aapt 1 needs:
# <id name=".."/> becomes <item type="id" name=".."/>, redefined android: attrs lose their format, and
# forward references "@id/.." in layouts become "@+id/..".
set -euo pipefail
target=$1
stamp=$target/aar/.unpacked
if [ -f "$stamp" ] && [ -z "$(find "$target/aar-files" -newer "$stamp" -name '*.aar')" ]; then exit 0; fi
rm -rf "$target/aar"
mkdir -p "$target/aar" "$target/classes"
for aar in "$target"/aar-files/*.aar; do
  dir=$target/aar/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
  done
  if [ -d "$dir/res" ]; then
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$dir/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  fi
done
touch "$stamp"
