#!/bin/sh
# Run by Maven (generate-sources) after dependency:copy-dependencies has put every AAR in target/aar/:
# unpacks each AAR, puts its classes.jar contents into target/classes (on the compile and test class path)
# and compiles the app's, the stand-ins' and the AARs' res/ with aapt into target/app.apk (for Robolectric)
# and target/r/**/R.java.
set -e
cd target
unz() { mkdir -p $2; if command -v unzip >/dev/null; then unzip -qo $1 -d $2; else (f=$PWD/$1; cd $2 && jar xf $f); fi; }
for a in aar/*.aar; do unz $a ${a%.aar}; unz ${a%.aar}/classes.jar classes; done
S= P=com.shuyu.gsyvideoplayer
for d in aar/*/res; do
  S="$S -S $d"
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' ${d%res}AndroidManifest.xml)"
done
mkdir -p r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res -S ../stubs/res $S \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages $P -J r -F app.apk
