#!/bin/bash
# Runs in generate-sources, after maven-dependency-plugin copied the AAR files into
# target/aar/{main,test}/. Unpacks each; puts its classes.jar (and libs/*.jar)
# into target/classes (test-scope AARs: target/test-classes), then runs aapt once
# over the app's res plus every AAR's res, writing R.java for the app package and
# every library package (--extra-packages) and the binary resources apk that
# Robolectric loads (android_resource_apk in test_config.properties).
set -euo pipefail
base="$1"; out="$2"
fw=/usr/share/android-framework-res/framework-res.apk
gen="$out/generated-sources/r"
mkdir -p "$out/classes" "$out/test-classes" "$gen"

for a in "$out"/aar/*/*.aar; do [ -s "$a" ] || continue; rm -rf "${a%.aar}"; unzip -qo "$a" -d "${a%.aar}"; done
# an apklib (Android-PullToRefresh): its res goes through aapt like an AAR's, its src joins the generated sources
for a in "$out"/aar/main/*.apklib; do [ -f "$a" ] || continue; d="${a%.apklib}"; rm -rf "$d"; unzip -qo "$a" -d "$d"; touch "$d.aar"; cp -r "$d"/src/. "$gen"/; done

res=(); assets=(); pkgs=()
[ -d "$base/src/main/res" ] && res+=(-S "$base/src/main/res")
[ -d "$base/src/main/assets" ] && assets+=(-A "$base/src/main/assets")
for a in "$out"/aar/main/*.aar; do d="${a%.aar}"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out/classes"; done
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && res+=(-S "$d/res")
  [ -n "$(ls -A "$d/assets" 2>/dev/null)" ] && assets+=(-A "$d/assets")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  [ -n "$p" ] && pkgs+=("$p")
done
for a in "$out"/aar/test/*.aar; do d="${a%.aar}"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out/test-classes"
done
pkgs+=(com.yr.recycleviewcommon)  # the project's own recycler helpers use their own R
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$fw" "${res[@]}" "${assets[@]}" \
  --extra-packages "$extra" \
  -J "$gen" -F "$out/resources.ap_"
