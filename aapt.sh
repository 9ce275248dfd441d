set -e
cd target
mkdir -p ex gen
for a in aar/*.aar; do
  d=ex/${a#aar/}
  unzip -qo $a -d $d
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d classes
  case $a in *support-compat*) ;; *) [ ! -d $d/res ] || S="$S -S $d/res";; esac
done
aapt package -f -m --auto-add-overlay -J gen -M ../src/main/AndroidManifest.xml -S ../src/main/res $S -I /usr/share/android-framework-res/framework-res.apk -F res.ap_ \
  --extra-packages androidx.appcompat:androidx.core:android.support.compat:com.jjoe64.graphview
javac -d classes $(find gen -name "*.java")
