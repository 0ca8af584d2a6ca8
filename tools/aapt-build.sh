#!/usr/bin/env bash
# Android resource step for a Maven build without the Android SDK.
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin
# copied every AAR dependency to target/aar-files/<groupId>.<artifactId>-<version>.aar.
#
#  1. unpacks each AAR to target/aar/<name>/, rewrites AAPT2-only constructs in its
#     res/ (tools/fix-aar-res.py), and extracts its classes.jar (+ libs/*.jar) into
#     target/classes: Maven puts no AAR on a class path by itself;
#  2. pins ids fixed by committed R classes (src/main/java/**/R.java) and by
#     src/main/public-ids.xml via a generated public.xml (tools/gen-public-xml.py);
#  3. runs Debian's aapt (v1) over that public.xml + the app's res/ + every AAR's res/
#     against the API 29 framework-res.apk -> target/aapt/resources.ap_ + R.txt;
#     writes R.java for the app package and for each AAR package with an R.txt,
#     except packages whose R is committed (tools/gen-r.py); undoes the attr type
#     swap in resources.ap_ (tools/remap-types.py);
#  4. writes com/android/tools/test_config.properties for Robolectric.
# Skips everything when no input is newer than target/aapt/.stamp.
set -euo pipefail

BASEDIR=${1:-$(pwd)}
cd "$BASEDIR"
T=target
AAR_DIR=$T/aar
GEN=$T/generated-sources/aapt
OUT=$T/aapt
TESTRES=$T/generated-test-resources/aapt
MANIFEST=src/main/AndroidManifest.xml
APP_RES=src/main/res
ASSETS=src/main/assets
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
# packages of the app's own code that get the full app R as well
APP_R_PKGS=cn.selrilia.android.easyhome.xfzcommon,cn.selrilia.android.easyhome.xfzwidget

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

mkdir -p "$T/classes" "$GEN" "$OUT" "$TESTRES/com/android/tools"

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)

# up to date? (no input newer than the stamp of the last successful run)
STAMP=$OUT/.stamp
if [ -f "$STAMP" ] && [ -d "$GEN" ] && [ -f "$T/classes/.aar-classes" ]; then
  inputs=(src/main/res src/main/assets "$MANIFEST" src/main/public-ids.xml "$T/aar-files" tools)
  while IFS= read -r f; do inputs+=("$f"); done < <(find src/main/java -name R.java)
  newer=$( (find "${inputs[@]}" -newer "$STAMP" 2>/dev/null || true) | head -1)
  if [ -z "$newer" ]; then
    echo "aapt-build: up to date"
    exit 0
  fi
fi
rm -f "$STAMP"

# --- 1. unpack AARs, AAR classes onto the class path ----------------------------
shopt -s nullglob
for f in "$T"/aar-files/*.aar; do
  d="$AAR_DIR/$(basename "$f" .aar)"
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ] || [ tools/fix-aar-res.py -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
    [ -d "$d/res" ] && python3 tools/fix-aar-res.py "$d/res"
  fi
done
aars=("$AAR_DIR"/*/)
for a in "${aars[@]}"; do
  for j in "$a"classes.jar "$a"libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"
  done
done

touch "$T/classes/.aar-classes"

# --- 2. pinned ids: committed R classes + src/main/public-ids.xml --------------------
pin_sources=()
committed_pkgs=" "
while IFS= read -r f; do
  pin_sources+=("$f")
  p=$(sed -n 's/^package \([^;]*\);.*/\1/p' "$f" | head -1)
  committed_pkgs+="$p "
done < <(find src/main/java -name R.java | sort)
[ -f src/main/public-ids.xml ] && pin_sources+=(src/main/public-ids.xml)

res_dirs=()
[ -d "$APP_RES" ] && res_dirs+=("$APP_RES")
lib_rtxt=()
for a in "${aars[@]}"; do
  a=${a%/}
  # the old support library (android.support.*) repeats androidx's resources with other formats:
  # its classes are used, and its R takes the same-named androidx resources
  case "$(basename "$a")" in com.android.support.*) ;; *)
  [ -d "$a/res" ] && [ -n "$(ls -A "$a/res")" ] && res_dirs+=("$a/res") ;; esac
  if [ -s "$a/R.txt" ] && [ -f "$a/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$a/AndroidManifest.xml" | head -1)
    # a package whose R is committed keeps its committed R (else: duplicate class)
    if [ -n "$p" ] && [ "$p" != "$app_pkg" ] && [[ "$committed_pkgs" != *" $p "* ]]; then
      lib_rtxt+=("$p=$a/R.txt")
    fi
  fi
done
rm -rf "$OUT/public-res"; : > "$OUT/type-map.txt"
if [ ${#pin_sources[@]} -gt 0 ]; then
  lookup=$(IFS=:; echo "${res_dirs[*]}")
  python3 tools/gen-public-xml.py "$OUT/public-res/values/public.xml" "$OUT/type-map.txt" "$lookup" "${pin_sources[@]}"
  res_dirs=("$OUT/public-res" "${res_dirs[@]}")
fi
res_args=()
for d in "${res_dirs[@]}"; do res_args+=(-S "$d"); done

# --- 3. aapt: resources.ap_ + R.txt; then R.java per package; then undo the type swap --
asset_args=()
[ -d "$ASSETS" ] && asset_args=(-A "$ASSETS")
# (first -S wins; --auto-add-overlay: the 2nd.. -S dirs may add new resources;
#  R.txt is only written together with -J: aapt's own R.java there is not used)
rm -rf "$OUT/r-aapt"; mkdir -p "$OUT/r-aapt"
"$AAPT" package -f --auto-add-overlay --no-crunch \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" \
  "${res_args[@]}" "${asset_args[@]}" \
  --output-text-symbols "$OUT" -m -J "$OUT/r-aapt" \
  -F "$OUT/resources.ap_"
rm -rf "$GEN" && mkdir -p "$GEN"
python3 tools/gen-r.py "$GEN" "$OUT/R.txt" "$app_pkg,$APP_R_PKGS" "$OUT/type-map.txt" "${lib_rtxt[@]}"
if [ -s "$OUT/type-map.txt" ]; then
  python3 tools/remap-types.py "$OUT/resources.ap_" "$OUT/type-map.txt"
fi

# --- 4. Robolectric's build-system properties ---------------------------------
abs=$(pwd)
cat > "$TESTRES/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$abs/$MANIFEST
android_merged_assets=$abs/$ASSETS
android_resource_apk=$abs/$OUT/resources.ap_
android_custom_package=$app_pkg
EOF
touch "$STAMP"
echo "aapt-build: ${#aars[@]} AARs, ${#res_dirs[@]} res dirs, ${#lib_rtxt[@]} library R.txt"
