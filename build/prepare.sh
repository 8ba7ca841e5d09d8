#!/bin/sh
# Runs in generate-sources: links the folders of build/folders.txt into target/selected,
# extracts each AAR's classes.jar onto the class path, and makes R with Debian's aapt.
set -e
cd "$(dirname "$0")/.."
rm -rf target/selected && mkdir -p target/selected target/classes target/test-classes target/generated-sources/r
grep -v '^\s*#' build/folders.txt | grep -v '^\s*$' | while read -r p; do
  if [ -d "src/main/java/$p" ]; then
    mkdir -p "target/selected/$p"
    for f in "src/main/java/$p"/*.java "src/main/java/$p"/*.kt; do
      [ ! -e "$f" ] || ln -sf "$PWD/$f" "target/selected/$p/"
    done
  else
    mkdir -p "target/selected/$(dirname "$p")"
    ln -sf "$PWD/src/main/java/$p" "target/selected/$p"
  fi
done
for dir in aar:classes aar-test:test-classes; do
  src=target/${dir%%:*}; out=target/${dir##*:}
  [ -d "$src" ] || continue
  for a in "$src"/*.aar; do
    [ -e "$a" ] || continue
    unzip -p "$a" classes.jar > target/tmp-classes.jar 2>/dev/null || continue
    unzip -qo target/tmp-classes.jar -d "$out" -x 'META-INF/*' 2>/dev/null || true
    unzip -qo target/tmp-classes.jar 'META-INF/*.kotlin_module' -d "$out" 2>/dev/null || true
  done
done
rm -f target/tmp-classes.jar
aapt package -f -m -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_ \
  --auto-add-overlay ${AAPT_EXTRA:---extra-packages com.ixrerex.core:com.ixrerex.digitalidentity:com.drabelio.builder:androidx.core}
