#!/usr/bin/env bash
# Starts the app as a user would on this machine: builds it if needed, starts the backend stand-in
# (stubs/backend) on 127.0.0.1:80/443, points the app's server names at it through a hosts file,
# trusts its certificate, launches the app under Robolectric (StartApp), saves
# target/start-screen.png and prints the texts on the main screen, then stops the server.
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B test-compile
mkdir -p target/backend
echo "127.0.0.1 youtube.appvendor.example www.videoapi.example channels.example www.videoapi.newsapp.example youtube.newsapp.example www.googleapis.com img.youtube.com" > target/start-hosts
rm -f target/backend/backend-truststore.p12
bash stubs/backend/run.sh > target/backend.log 2>&1 &
SERVER=$!
trap 'kill $SERVER 2>/dev/null' EXIT
for i in $(seq 120); do
  [ -f target/backend/backend-truststore.p12 ] && grep -q "app JVM" target/backend.log && break
  kill -0 $SERVER 2>/dev/null || { cat target/backend.log; exit 1; }
  sleep 0.5
done
mvn -q -B surefire:test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
  -Dhosts.file="$PWD/target/start-hosts" \
  -Dstart.args="-Djavax.net.ssl.trustStore=$PWD/target/backend/backend-truststore.p12 -Dfirebase.remoteconfig.file=$PWD/stubs/backend/remote-config.json"
echo "Server log: target/backend.log"
