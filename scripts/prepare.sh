#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs, makes R and the resources apk with Debian's aapt,
# and copies src/main/java, less the files on left-out.txt, to the folder the compilers read.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
for kind in main test; do
  rm -rf "$target/aar/$kind"
  for aar in "$target/aar/$kind-files"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$target/aar/$kind/$(basename "$aar" .aar)"
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  done
done

res_args=() packages=()
for dir in "$target"/aar/main/*/; do
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages+=("$pkg")
done
out="$target/generated-sources/aapt"
rm -rf "$out" && mkdir -p "$out/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res_args[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$out/r" -F "$out/resources.ap_"

app="$target/generated-sources/app"
rm -rf "$app" && mkdir -p "$app"
{ grep -v '^#' left-out.txt || true; } | cut -f1 | sed '/^$/d; s|^src/main/java/||' | sort > "$target/left-out.paths"
(cd src/main/java && find . -type f | sed 's|^\./||' | sort) | comm -23 - "$target/left-out.paths" > "$target/built.paths"
tar -C src/main/java -cf - -T "$target/built.paths" | tar -C "$app" -xf -
