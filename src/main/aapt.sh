#!/bin/sh
# Packages the manifest and res/ with Debian's aapt into target/app.apk, each resource under the id that R.java gives it:
# those ids are written as a values public.xml (a style's underscores standing for dots) into target/ids/ first.
set -e
mkdir -p target/ids/values
awk 'BEGIN { print "<resources>" } END { print "</resources>" }
  /class [a-z]+ \{/ { type = $5 }
  / int / { split($4, f, /[=;]/); if (type == "style") gsub(/_/, ".", f[1])
    printf "  <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", type, f[1], f[2] }' \
  src/main/java/com/dalrotro/dalrotro/R.java > target/ids/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S src/main/res -S target/ids --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk -F target/app.apk
