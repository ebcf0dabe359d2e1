#!/usr/bin/env bash
# Puts the classes of the AAR dependencies on the class paths and makes R and the resource APK
# with aapt. Run by Maven (exec-maven-plugin) in generate-sources; $1 is the framework-res.apk.
set -euo pipefail
framework=$1
target=target
res_args=() packages=()

unpack() { # $1 aar folder, $2 classes folder
  for aar in "$target/aar/$1"/*.aar; do
    [ -e "$aar" ] || continue
    [ "$1" = test ] && [ -e "$target/aar/main/$(basename "$aar")" ] && continue
    dir="$target/aar/unpacked/$(basename "$aar" .aar)"
    rm -rf "$dir" && mkdir -p "$dir" "$2"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    if [ "$1" = main ]; then
      [ -n "$(ls -A "$dir/res" 2>/dev/null)" ] && res_args+=(-S "$dir/res")
      if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
      fi
    fi
  done
}

unpack main "$target/classes"
unpack test "$target/test-classes"

mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I "$framework" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
