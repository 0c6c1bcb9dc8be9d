#!/usr/bin/env bash
# Stand-in for TaxiPro's PHP backend (which can't be had here), used by the tests and the local start: runs it.
# Needs target/backend/classpath.txt (written by `mvn initialize`). Binds 443 (HTTPS) and 3001 (WebSocket).
set -euo pipefail
cd "$(dirname "${BASH_SOURCE[0]}")/../.."

out=target/backend
mkdir -p "$out"

if [ ! -f "$out/server.jks" ]; then
    san=$(grep -v '^[[:space:]]*#' stubs/backend/hosts | tr -s ' \t' '\n' | grep -v -e '^$' -e '^[0-9.]*$' \
        | sed 's/^/dns:/' | paste -sd, -)
    rm -f "$out/truststore.jks" "$out/server.crt"
    keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 \
        -dname "CN=TaxiPro stand-in backend" -ext "SAN=$san" \
        -keystore "$out/server.jks" -storepass taxipro -keypass taxipro
    keytool -exportcert -rfc -alias backend -keystore "$out/server.jks" -storepass taxipro -file "$out/server.crt"
    keytool -importcert -noprompt -alias backend -file "$out/server.crt" \
        -keystore "$out/truststore.jks" -storepass taxipro
fi

if [ ! -f "$out/classpath.txt" ]; then
    echo "start.sh: $out/classpath.txt is missing, run 'mvn initialize' first" >&2
    exit 1
fi
cp=$(cat "$out/classpath.txt")

rm -rf "$out/classes"
mkdir -p "$out/classes"
javac -encoding UTF-8 --release 17 -d "$out/classes" -cp "$cp" stubs/backend/*.java

exec java -cp "$out/classes:$cp" \
    -Dkeystore="$out/server.jks" \
    -Dseed=stubs/backend/seed.json \
    -Dupdates.file="${UPDATES_FILE:-stubs/backend/updates.json}" \
    Backend
