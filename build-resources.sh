#!/usr/bin/env bash
# Packs the manifest and res into target/app.ap_ with R.java's ids (through a public.xml made
# from R.java); unpacks androidx.test:monitor's classes from its AAR for the tests.
set -e
rm -rf target/res && mkdir -p target && cp -r src/main/res target/res
awk 'BEGIN { print "<resources>" }
  /final class [a-z]+ \{/ { type = $5 }
  /public static int/ { split($4, f, /[=;]/); name = f[1]; if (type == "style") gsub("_", ".", name)
    print "  <public type=\"" type "\" name=\"" name "\" id=\"" f[2] "\"/>" }
  END { print "</resources>" }' src/main/java/com/calnovan/app/R.java > target/res/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S target/res \
  -I /usr/share/android-framework-res/framework-res.apk -F target/app.ap_
mkdir -p target/monitor && cd target/monitor && jar xf ../monitor-*.aar classes.jar
