#!/bin/bash
# Recomputes pom.xml's <excludes>: compiles every source, leaves out the files with errors until the
# rest compiles clean, then writes the failing files as excludes grouped by part (tools/excludes.py).
# Run from the project's root after `mvn -q generate-sources`-able changes; needs Maven and aapt.
cd "$(dirname "$0")/.."
tmp=$(mktemp -d); trap 'rm -rf "$tmp"' EXIT
mvn -q generate-sources >"$tmp/gen.log" 2>&1 || { echo "generate-sources failed:"; tail -30 "$tmp/gen.log"; exit 1; }
mvn -q dependency:build-classpath -Dmdep.outputFile="$tmp/cp.txt" >/dev/null 2>&1
mkdir -p "$tmp/aar-classes"
for j in target/aar/*/classes.jar target/aar/*/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d "$tmp/aar-classes"; done
cp=$(tr ':' '\n' < "$tmp/cp.txt" | grep -v '\.aar$' | paste -sd:):$tmp/aar-classes
find src/main/java stubs target/generated-sources -name '*.java' 2>/dev/null | sort > "$tmp/all.txt"
grep -vE "src/main/java/com/baidu/image/dnsproxy/(DNSProxyClient|DNSProxyServer|DnsProxyManager).java" "$tmp/all.txt" > "$tmp/cur.txt"
for i in $(seq 1 60); do
  rm -rf "$tmp/out"; mkdir "$tmp/out"
  javac -nowarn -encoding UTF-8 -proc:none -Xmaxerrs 1000000 -implicit:none -cp "$cp" -d "$tmp/out" @"$tmp/cur.txt" > "$tmp/javac.log" 2>&1 && break
  grep -oP '^[^:]+\.java(?=:[0-9]+: error)' "$tmp/javac.log" | sort -u > "$tmp/bad.txt"
  [ -s "$tmp/bad.txt" ] || { echo "javac failed without file errors:"; tail -20 "$tmp/javac.log"; exit 1; }
  grep -vxF -f "$tmp/bad.txt" "$tmp/cur.txt" > "$tmp/cur2.txt"; mv "$tmp/cur2.txt" "$tmp/cur.txt"
done
python3 tools/excludes.py "$tmp/all.txt" "$tmp/cur.txt" pom.xml
