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
# Resources of the AARs named in AAPT_AARS (artifact names without version) are compiled along with the app's,
# each AAR's R in its own package (appended to the one --extra-packages list, as aapt keeps only the last). Fix-ups for Debian's aapt (Android 10 framework, no aapt2 syntax):
# android:lStar as a local android_lStar (same R field name), <id> tags as <item type="id">, no format on redeclared android:translation*, forward @id as @+id.
AAPT_AARS=${AAPT_AARS:-"appcompat appcompat-resources core customview-poolingcontainer material constraintlayout recyclerview viewpager2 fragment activity cardview coordinatorlayout lifecycle-runtime lifecycle-viewmodel savedstate"}
rm -rf target/aar-res; AAR_RES=""; AAR_PKGS=""
for n in $AAPT_AARS; do
  for a in target/aar/"$n"-[0-9]*.aar; do
    [ -e "$a" ] || continue
    d=target/aar-res/$(basename "$a" .aar); mkdir -p "$d"; unzip -qo "$a" 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    # another group's AAR of the same name (androidx.window.extensions.core:core is not androidx.core:core)
    case "$pkg" in androidx.window.*) continue ;; esac
    [ -d "$d/res" ] || continue
    AAR_RES="$AAR_RES -S $d/res"
    AAR_PKGS="$AAR_PKGS:$pkg"
  done
done
if [ -d target/aar-res ]; then
  find target/aar-res -path '*/values*' -name '*.xml' -exec sed -i -e 's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|' \
    -e 's|<id name="\([^"]*\)" */>|<item type="id" name="\1"/>|g' \
    -e 's|<attr format="dimension" name="android:\(translation[XYZ]\)"/>|<attr name="android:\1"/>|' {} +
  find target/aar-res -path '*/layout*' -name '*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
fi
aapt package -f -m -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $AAR_RES \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_ \
  --auto-add-overlay ${AAPT_EXTRA:---extra-packages com.ixrerex.core:com.ixrerex.digitalidentity:com.drabelio.builder:androidx.core:com.ixrerex.defaultui:com.ixrerex.core.extraction.nfc}$AAR_PKGS
