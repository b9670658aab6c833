#!/usr/bin/env bash
# Build-time helper, run by exec-maven-plugin (see android-deps/pom.xml and app/pom.xml). Needs: bash, unzip, aapt.
#   aar.sh classes <aars.classpath> <outdir>
#       unpack classes.jar and libs/*.jar of every AAR listed (':'-separated, as written by
#       dependency:build-classpath) into <outdir> (a module's target/classes).
#   aar.sh res <aars.classpath> <app basedir> <target dir> <framework-res.apk>
#       unpack res/ + AndroidManifest.xml of every AAR (in list order = overlay priority) and run aapt:
#       R.java for the app package and every AAR package (--extra-packages) into <target>/generated-sources/r,
#       the resources apk into <target>/resources.ap_, and com/android/tools/test_config.properties (which
#       tells Robolectric where the manifest and the binary resources are) into <target>/generated-test-resources.
set -euo pipefail
mode=$1; list=$2
IFS=: read -r -a aars < "$list" || true

case "$mode" in
classes)
  out=$3; stamp="$out/.aar-classes.stamp"
  if [ -f "$stamp" ] && cmp -s "$list" "$stamp"; then exit 0; fi
  mkdir -p "$out"; tmp=$(mktemp -d); trap 'rm -rf "$tmp"' EXIT
  n=0
  for aar in "${aars[@]}"; do
    [ -n "$aar" ] || continue
    rm -rf "$tmp"/*
    unzip -qq -o "$aar" classes.jar 'libs/*.jar' -d "$tmp" 2>/dev/null || true
    for j in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -qq -o "$j" -d "$out" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' 2>/dev/null || [ $? -eq 11 ]
      n=$((n+1))
    done
  done
  cp "$list" "$stamp"
  echo "[aar.sh] unpacked $n class jars from ${#aars[@]} AARs into $out"
  ;;
res)
  app=$3; target=$4; framework=$5
  manifest="$app/src/main/AndroidManifest.xml"
  aardir="$target/aars"; gen="$target/generated-sources/r"; apk="$target/resources.ap_"
  tcdir="$target/generated-test-resources/com/android/tools"
  stamp="$target/.aapt.stamp"
  if [ -f "$stamp" ] && [ -f "$apk" ] && [ "$(cat "$stamp")" = "$(cat "$list"; echo; echo "$framework")" ] \
     && [ -z "$(find "$manifest" "$app/src/main/res" "$app/src/main/assets" "$(dirname "$0")" -newer "$stamp" 2>/dev/null | head -1)" ]; then
    echo "[aar.sh] resources up to date"; exit 0
  fi
  rm -rf "$aardir" "$gen"; mkdir -p "$aardir" "$gen" "$tcdir"
  # Debian's aapt (v1) has no "navigation" resource type (only aapt2 has): stage the app's res with
  # res/navigation*/ moved to res/xml*/ and @navigation/ rewritten to @xml/ (NavInflater reads any XML
  # resource); R.navigation.* is added back to R.java below as aliases of R.xml.*.
  stage="$target/res-app"; rm -rf "$stage"; cp -r "$app/src/main/res" "$stage"
  navnames=()
  for nd in "$stage"/navigation "$stage"/navigation-*; do
    [ -d "$nd" ] || continue
    xd="$stage/xml${nd#"$stage"/navigation}"; mkdir -p "$xd"
    for f in "$nd"/*.xml; do navnames+=("$(basename "$f" .xml)"); mv "$f" "$xd/"; done
    rmdir "$nd"
  done
  if [ ${#navnames[@]} -gt 0 ]; then grep -rl '@navigation/' "$stage" | xargs -r sed -i 's|@navigation/|@xml/|g'; fi
  S=(); pkgs=(); i=0
  for aar in "${aars[@]}"; do
    [ -n "$aar" ] || continue
    i=$((i+1)); d="$aardir/$(printf %03d $i)-$(basename "$aar" .aar)"
    unzip -qq -o "$aar" 'res/*' AndroidManifest.xml R.txt -d "$d" 2>/dev/null || true
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    # a library whose R.txt is empty has no resources and needs no R class
    if [ -d "$d/res" ]; then S+=(-S "$d/res"); fi
    if [ -n "$pkg" ] && [ -s "$d/R.txt" ]; then pkgs+=("$pkg"); fi
  done
  fwlist="$target/framework-res.txt"
  aapt dump resources "$framework" | sed -n 's/^ *spec resource 0x[0-9a-f]* \(android:[a-z]*\/[A-Za-z0-9_.]*\).*/\1/p' | sort -u > "$fwlist"
  mkdir -p "$aardir/000-aapt1-compat/res/values"
  perl "$(dirname "$0")/aapt1-compat.pl" "$fwlist" "$aardir/000-aapt1-compat/res/values/values.xml" "$aardir" "$stage"
  S+=(-S "$aardir/000-aapt1-compat/res")
  extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
  echo "[aar.sh] aapt: app res + ${#S[@]}/2 AAR res dirs, R for $(echo "$extra" | tr ':' '\n' | wc -l) library packages"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
  assets=""; if [ -d "$app/src/main/assets" ]; then assets="$app/src/main/assets"; fi
  run_aapt() { aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$manifest" -S "$stage" "${S[@]}" -I "$framework" \
    -J "$gen" --extra-packages "$extra" -F "$apk" ${assets:+-A "$assets"}; }
  run_aapt
  # Every field in an AAR's R.txt must exist at run time (library code reads them). Resources the compat pass
  # dropped (API>29 ones) get placeholders, and aapt runs again.
  awk '/public static final class/{c=$5} /public static (final )?int(\[\])? /{n=$0; sub(/.*int(\[\])? /,"",n); sub(/[ =;].*/,"",n); print c" "n}' \
    "$gen/${pkg//.//}/R.java" | sort -u > "$target/r-fields.txt"
  cat "$aardir"/*/R.txt 2>/dev/null | awk '$2 != "styleable" {print $2" "$3}' | sort -u > "$target/r-txt.txt"
  ph="$aardir/000-aapt1-compat/res/values/placeholders.xml"
  comm -13 "$target/r-fields.txt" "$target/r-txt.txt" | awk -v out="$ph" '
    BEGIN { print "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>" > out }
    $1=="attr"    { print "    <attr name=\"" $2 "\" format=\"reference|string|color|dimension|float|integer|boolean|fraction\"/>" > out; n++; next }
    $1=="color"   { print "    <color name=\"" $2 "\">#00000000</color>" > out; n++; next }
    $1=="dimen"   { print "    <dimen name=\"" $2 "\">0dp</dimen>" > out; n++; next }
    $1=="bool"    { print "    <bool name=\"" $2 "\">false</bool>" > out; n++; next }
    $1=="integer" { print "    <integer name=\"" $2 "\">0</integer>" > out; n++; next }
    $1=="string"  { print "    <string name=\"" $2 "\"></string>" > out; n++; next }
    $1=="id"      { print "    <item type=\"id\" name=\"" $2 "\"/>" > out; n++; next }
    $1=="style"   { print "    <style name=\"" $2 "\"/>" > out; n++; next }
    $1=="drawable"{ print "    <item type=\"drawable\" name=\"" $2 "\">#00000000</item>" > out; n++; next }
    { print "[aar.sh] warning: no placeholder for R." $1 "." $2 " (library code using it would fail)" > "/dev/stderr" }
    END { print "</resources>" > out; print "[aar.sh] placeholders for " n+0 " library resources dropped for aapt v1" }'
  if grep -q "<[a-z]* name=\|<item type" "$ph"; then run_aapt; fi
  if [ ${#navnames[@]} -gt 0 ]; then
    rjava="$gen/${pkg//.//}/R.java"
    nav="    public static final class navigation {"
    for n in $(printf '%s\n' "${navnames[@]}" | sort -u); do nav="$nav public static final int $n = xml.$n;"; done
    # insert before the closing brace of class R
    sed -i '$ d' "$rjava"; printf '%s }\n}\n' "$nav" >> "$rjava"
  fi
  cat > "$tcdir/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$apk
android_custom_package=$pkg
PROPS
  { cat "$list"; echo; echo "$framework"; } > "$stamp"
  ;;
*) echo "usage: aar.sh classes|res ..." >&2; exit 2 ;;
esac
