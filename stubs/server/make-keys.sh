#!/bin/sh
# Remakes the TLS key of the server stand-in for the one https host the app calls, and the trust store
# the app's JVM is given (-Djavax.net.ssl.trustStore=stubs/server/truststore.jks). Password of both: changeit
set -e
cd "$(dirname "$0")"
HOST=maps.googleapis.com
rm -f server-keys.jks truststore.jks /tmp/stub-server.cer
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 36500 -dname "CN=$HOST" \
    -ext "SAN=dns:$HOST" -keystore server-keys.jks -storetype JKS -storepass changeit -keypass changeit
keytool -exportcert -alias stub -keystore server-keys.jks -storepass changeit -file /tmp/stub-server.cer
keytool -importcert -noprompt -alias stub -file /tmp/stub-server.cer -keystore truststore.jks -storetype JKS -storepass changeit
rm -f /tmp/stub-server.cer
