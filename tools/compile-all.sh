#!/usr/bin/env bash
# Compiles every source file, the ones listed in out-of-build.txt too (but not its "Out for good" library
# copies), and prints the errors with a count per folder. Kotlin errors come from a kotlinc run over every .kt
# file; Java errors from a javac run over every .java file against the classes of the normal (staged) build.
# Usage: tools/compile-all.sh [--files]
#   --files   also print each file that has errors, with its error count
# The full output stays in target/compile-all/.
set -uo pipefail
cd "$(dirname "$0")/.."
out=target/compile-all
mkdir -p "$out"
export MAVEN_OPTS="${MAVEN_OPTS:--Xmx10g -Xss8m}"
mvn -B compile -Dall=true > "$out/kotlin.log" 2>&1
# The normal build comes second: its classes are what javac compiles the Java files against.
mvn -B -q compile > "$out/staged.log" 2>&1 || { echo "the normal build fails: see $out/staged.log"; exit 1; }
mvn -B dependency:build-classpath -Dmdep.outputFile="$out/cp.txt" > /dev/null 2>&1
# The "Out for good" library copies are never meant to compile: left out here as in the Kotlin pass.
sed -n '/^# ---- Out for good/,/^# ---- /{/^#/d;/^$/d;s#^#src/main/java/#;p}' out-of-build.txt > "$out/for-good.txt"
find src/main/java -name '*.java' | grep -v -F -f "$out/for-good.txt" > "$out/java-files.txt"
rm -rf "$out/javac-classes"; mkdir -p "$out/javac-classes"
javac -proc:none -nowarn -Xmaxerrs 100000 -encoding UTF-8 -d "$out/javac-classes" \
  -cp "target/classes:$(cat "$out/cp.txt")" @"$out/java-files.txt" > "$out/javac.log" 2>&1
{
  grep -E '^\[ERROR\] /.*/target/staged-src/.*\.kt: \(' "$out/kotlin.log" | sed -E 's#^\[ERROR\] /.*/target/staged-src/##; s#: \(.*##'
  grep -E '^src/main/java/.*\.java:[0-9]+: error:' "$out/javac.log" | sed -E 's#^src/main/java/##; s#:[0-9]+: error:.*##'
} | sort > "$out/errors-by-file.txt"
total=$(wc -l < "$out/errors-by-file.txt")
echo "errors per folder (src/main/java/...):"
sed -E 's#/[^/]*$##' "$out/errors-by-file.txt" | sort | uniq -c | sort -rn
if [ "${1:-}" = "--files" ]; then echo; echo "errors per file:"; uniq -c "$out/errors-by-file.txt" | sort -rn; fi
echo "files with errors: $(uniq "$out/errors-by-file.txt" | wc -l); errors: $total"
