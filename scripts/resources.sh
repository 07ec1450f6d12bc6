#!/bin/bash
# Build step (pom.xml, generate-sources): unzips the aar and apklib libraries that
# dependency:copy put in target/aars, then runs aapt over the app's resources and theirs, so that
# R exists for the app and for each library package, and target/resources.ap_ for Robolectric.
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/generated-sources/r $T/libs
RES="-S src/main/res"
PKGS=""
for lib in $(ls $T/aars/* 2>/dev/null); do
  n=$(basename "${lib%.*}")
  d=$T/libs/$n
  if [ ! -d "$d" ] || [ "$lib" -nt "$d" ]; then rm -rf "$d"; mkdir -p "$d"; unzip -qo "$lib" -d "$d"; fi
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    RES="$RES -S $d/res"
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
EXTRA=""
[ -n "$PKGS" ] && EXTRA="--extra-packages ${PKGS#:}"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $RES $EXTRA \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_
# ViewPagerIndicator ships as an apklib with its sources: compile only the classes the app uses
# (IcsLinearLayout does not build on SDK 35).
for c in PageIndicator IconPagerAdapter TitlePageIndicator CirclePageIndicator; do
  mkdir -p $T/generated-sources/r/com/viewpagerindicator
  cp $T/libs/library/src/com/viewpagerindicator/$c.java $T/generated-sources/r/com/viewpagerindicator/
done
