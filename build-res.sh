#!/bin/bash
# Called by Maven (exec-maven-plugin, generate-sources). Needs: aapt (aapt1), sqlite3, unzip.
# Unpacks the AARs that maven-dependency-plugin copied to target/aar/{compile,runtime,test},
# builds the database asset from its schema, links resources + assets with aapt into
# target/resources.ap_ and writes the library R classes.
# `bash build-res.sh pin` rewrites src/main/res/values/public.xml from R.java for every resource
# that src/main/res defines, then builds.
set -euo pipefail
cd "$(dirname "$0")"
T=target
APP_R=src/main/java/pro/lorvatix/supermagmobile/smsticker/R.java
ANDROID_JAR=$T/sdk/android-all.jar   # android-all 14: has attr/lStar, and aapt1 can read it
rm -rf $T/aar-x $T/ids-res $T/gen $T/assets $T/aar-test-classes $T/resources.ap_
mkdir -p $T/aar-x $T/gen $T/assets $T/classes $T/aar-test-classes
RES=() PKGS=(com.huawei.hms.scankit)
for aar in $T/aar/compile/*.aar $T/aar/runtime/*.aar $T/aar/test/*.aar; do
  [ -e "$aar" ] || continue
  d=$T/aar-x/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  case "$aar" in */test/*) out=$T/aar-test-classes ;; *) out=$T/classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -e "$j" ] && unzip -q -o "$j" -d "$out"
  done
  case "$aar" in */test/*) continue ;; esac
  # an R class only for libraries whose code uses one (non-empty R.txt)
  [ -s "$d/R.txt" ] || [ ! -e "$d/R.txt" ] && PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  [ -d "$d/res" ] && RES+=(-S "$d/res")
done
# aapt1 does not know aapt2's <macro> (material): inline every @macro/x and drop the definitions
grep -rh '<macro name=' $T/aar-x/*/res/values* \
  | sed -E 's%.*<macro name="([^"]*)">([^<]*)</macro>.*%s#@macro/\1([^A-Za-z0-9_]|$)#\2\\1#g%' > $T/fix-res.sed
cat >> $T/fix-res.sed <<'SED'
/<macro name=/d
s#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g
s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g
s#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g
s#<dimen name="([^"]*)">([^<]*%)</dimen>#<item name="\1" type="dimen">\2</item>#g
SED
# ...and rejects <id name=".."/>, re-declared formats of android: attrs (constraintlayout), <dimen>30%</dimen>
find $T/aar-x -path '*/res/*' -name '*.xml' -exec sed -i -E -f $T/fix-res.sed {} +
# aapt1 resolves @id/x only after its @+id/x was seen: declare every library id up front
mkdir -p $T/ids-res/values
{ echo '<resources>'
  grep -rhoE '@\+?id/[A-Za-z0-9_]+' $T/aar-x/*/res | sed 's#.*/##' | sort -u | sed 's#.*#<item type="id" name="&"/>#'
  echo '</resources>'; } > $T/ids-res/values/ids.xml
RES+=(-S stubs/res -S $T/ids-res)
cp -r src/main/assets/. $T/assets/
sqlite3 $T/assets/SmSticker.db < src/main/sql/SmSticker.sql
# R.java's values as "type name 0x7f......"
r_values() { awk '/class [a-z]+ *\{/ { t = $5 } /int [A-Za-z_0-9]+ *= *[0-9]/ { gsub(/[;=]/, " "); printf "%s %s 0x%08x\n", t, $4, $5 }' "$1"; }
link() {
  aapt package -f -m -M src/main/AndroidManifest.xml -I "$ANDROID_JAR" -S src/main/res "${RES[@]}" \
    -A $T/assets --auto-add-overlay --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
    -J $T/gen -F $T/resources.ap_
}
GEN=$T/gen/pro/lorvatix/supermagmobile/smsticker/R.java
gen_values() { awk '/class [a-z]+ *\{/ { t = $5 } /int [A-Za-z_0-9]+=0x/ { split($5, a, /[=;]/); print t, a[1], a[2] }' "$GEN"; }
if [ "${1:-}" = pin ]; then
  # a first link without pins tells which of R.java's resources src/main/res defines
  rm -f src/main/res/values/public.xml; link
  grep -rhoE '<style name="[^"]+"' src/main/res | sed 's/.*name="//; s/"$//' > $T/styles
  { echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<!-- Pins each resource defined here to its value in R.java (made by `bash build-res.sh pin`) -->'
    echo '<resources>'
    # style fields stand for names with dots: take the real names from the styles defined
    awk 'FNR == 1 { f++ } f == 1 { have[$1 " " $2] = 1; next } f == 2 { m = $0; gsub(/\./, "_", m); real[m] = $0; next }
         ($1 " " $2) in have { n = ($1 == "style" && $2 in real) ? real[$2] : $2
           printf "    <public type=\"%s\" name=\"%s\" id=\"%s\" />\n", $1, n, $3
           # aapt1 wants a pinned id declared in values, a @+id in a layout is not enough
           if ($1 == "id") printf "    <item type=\"id\" name=\"%s\" />\n", n }' \
      <(gen_values) $T/styles <(r_values $APP_R)
    echo '</resources>'; } > $T/public.xml
  mv $T/public.xml src/main/res/values/public.xml
fi
link
# The app keeps its committed R: every resource the table gives it must have R.java's value.
bad=$(comm -13 <(r_values $APP_R | sort) <(gen_values | sort) | awk 'NR == FNR { r[$1 " " $2] = 1; next } ($1 " " $2) in r' <(r_values $APP_R) -)
[ -z "$bad" ] || { echo "R.java mismatch (type name table-value):" >&2; echo "$bad" >&2; exit 1; }
rm -f "$GEN"
