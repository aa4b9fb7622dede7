#!/bin/bash
# What Maven cannot do for an Android app (run by exec-maven-plugin in generate-sources, from the project dir):
#  1. AARs (listed by maven-dependency-plugin in target/aar/{main,test}.path): classes.jar + libs/*.jar are
#     unpacked into target/classes (test-scope AARs into target/test-classes); res/ and manifests are kept.
#  2. aapt (Debian's, Android 10) writes R.java for the app and every library package, and target/resources.ap_.
#  3. gcc builds stubs/native-lib/*.c into target/native/libnative-lib.so.
# Needs: apt-get install aapt android-framework-res unzip gcc.   Env: TARGET, ANDROID_ALL, JAVA_HOME.
set -euo pipefail
FW=/usr/share/android-framework-res/framework-res.apk          # API 29
for t in aapt unzip gcc; do command -v $t >/dev/null || { echo "android-prep: no '$t' (apt-get install aapt android-framework-res unzip gcc)" >&2; exit 1; }; done
[ -f $FW ] || { echo "android-prep: no $FW (apt-get install android-framework-res)" >&2; exit 1; }
A=$TARGET/aar; GEN=$TARGET/generated-sources/r
# start from empty class dirs so that no class of a replaced AAR version stays behind (javac recompiles anyway)
rm -rf $A/lib $A/res $GEN $TARGET/classes $TARGET/test-classes
mkdir -p $A/lib $A/res $GEN $TARGET/classes $TARGET/test-classes $TARGET/native

# 1. unpack AARs in Maven's dependency order, which is also the resource priority order
S=(); PKGS=(); i=0
unpack() { # $1 = path list written by dependency:build-classpath, $2 = where classes go
  local f d r p
  [ -s "$1" ] || return 0
  for f in $(tr ':' ' ' < "$1"); do
    i=$((i+1)); d=$A/lib/$(printf %03d $i)-$(basename "$f" .aar)
    unzip -q -o "$f" -d "$d" classes.jar 'libs/*' 'res/*' 'assets/*' AndroidManifest.xml R.txt 2>/dev/null || [ $? -eq 11 ]  # 11: some absent
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$2"; fi
    done
    [ "$2" = "$TARGET/classes" ] || continue
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      # aapt2-era forms that Android 10's aapt rejects, rewritten to their aapt equivalents
      r=$A/res/${d##*/}; cp -r "$d/res" "$r"
      find "$r" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name=("[^"]*")( */>|>[^<]*</id>)#<item type="id" name=\1/>#g' \
        -e 's#<dimen name=("[^"]*")>([0-9.]+%p?)</dimen>#<item type="dimen" format="fraction" name=\1>\2</item>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
      find "$r" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
      S+=(-S "$r")
    fi
    # an R class is needed for each library that has resources or whose code was compiled against an R.txt
    if [ -d "$d/res" ] || [ -s "$d/R.txt" ]; then
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      [ -z "$p" ] || PKGS+=("$p")
    fi
  done
}
unpack $A/main.path $TARGET/classes
unpack $A/test.path $TARGET/test-classes

# 2a. framework resources added in API 30-35 (android:attr/lStar, @android:color/system_*, ...) are not in the
#     API-29 framework-res.apk: a stub "android" package gives aapt their public names and IDs, taken from
#     android-all's android.R (values are placeholders; at run time Robolectric uses the real SDK 35 framework)
STUB=$A/android-stub; rm -rf $STUB; mkdir -p $STUB/res/values
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > $STUB/AndroidManifest.xml
aapt dump resources $FW 2>/dev/null | sed -n 's/.*spec resource 0x[0-9a-f]* android:\([a-z]*\/[^:]*\):.*/\1/p' | tr . _ > $STUB/have.txt
"$JAVA_HOME/bin/javap" -constants -cp "$ANDROID_ALL" $(unzip -Z1 "$ANDROID_ALL" 'android/R$*.class' | grep -v styleable | sed 's#/#.#; s#\.class$##') |
awk 'NR==FNR { have[$0]=1; next }
  /class android\.R\$/ { t=$0; sub(/.*R\$/, "", t); sub(/[^a-z].*/, "", t); next }
  /public static final int .* = / { n=$5; v=$7; sub(/;/, "", v); if ((t "/" n) in have) next
    if (t=="attr") printf "<attr name=\"%s\" format=\"%s\"/>\n", n, (n=="lStar" ? "float" : "reference|string|integer|boolean|color|float|dimension|fraction")
    else if (t=="id") printf "<item type=\"id\" name=\"%s\"/>\n", n
    else if (t=="color" || t=="drawable") printf "<%s name=\"%s\">#00000000</%s>\n", t, n, t
    else if (t=="string") printf "<string name=\"%s\"/>\n", n
    else if (t=="bool") printf "<bool name=\"%s\">false</bool>\n", n
    else if (t=="dimen") printf "<dimen name=\"%s\">0dp</dimen>\n", n
    else if (t=="integer") printf "<integer name=\"%s\">0</integer>\n", n
    else if (t=="array") printf "<array name=\"%s\"/>\n", n
    else { print "android-prep: no stub for android:" t "/" n > "/dev/stderr"; next }
    printf "<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", t, n, v }' $STUB/have.txt - |
  { echo '<resources>'; cat; echo '</resources>'; } > $STUB/res/values/public.xml
aapt package -f -x -M $STUB/AndroidManifest.xml -S $STUB/res -F $STUB/stub.apk

# 2b. R.java per package (final ids) + the compiled resources apk for Robolectric's binary resources mode
EXTRA=(); [ ${#PKGS[@]} -eq 0 ] || EXTRA=(--extra-packages "$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd:)")
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets); for d in $A/lib/*/assets; do ASSETS+=(-A "$d"); done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" "${ASSETS[@]}" \
  -I $FW -I $STUB/stub.apk "${EXTRA[@]}" -J $GEN -F $TARGET/resources.ap_ > $A/aapt.log 2>&1 ||
  { grep -v 'ResourceType W' $A/aapt.log >&2; exit 1; }
find $GEN -name R.java -exec sed -i -e '/^ *\/\*/,/\*\//d' {} +   # drop the javadoc: 4x less for javac

# 3. JNI library (System.loadLibrary("native-lib"); tests put target/native on java.library.path)
if ls stubs/native-lib/*.c >/dev/null 2>&1; then
  gcc -shared -fPIC -O2 -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" stubs/native-lib/*.c -o $TARGET/native/libnative-lib.so
fi
echo "android-prep: $i AARs, $(find $GEN -name R.java | wc -l) R classes, $TARGET/resources.ap_"
