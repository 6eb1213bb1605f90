#!/bin/sh
# Builds (when needed) and runs the backend stand-in in the foreground: http on 127.0.0.1:80,
# https on 127.0.0.1:443 (needs root or CAP_NET_BIND_SERVICE). Arguments go to the server,
# e.g. --http-port=8080 --https-port=8443 (see the comment at the top of BackendServer.java);
# JVM options such as -Dbackend.dir=... can be given in BACKEND_JAVA_OPTS.
set -e
cd "$(dirname "$0")/../.."
GSON="${GSON_JAR:-$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar}"
SRC=stubs/backend/BackendServer.java
OUT=target/backend/classes
if [ ! -f "$GSON" ]; then
    echo "run.sh: Gson not found at $GSON (set GSON_JAR)" >&2
    exit 1
fi
if [ ! -f "$OUT/backend/BackendServer.class" ] || [ "$SRC" -nt "$OUT/backend/BackendServer.class" ]; then
    mkdir -p "$OUT"
    javac --release 17 -encoding UTF-8 -cp "$GSON" -d "$OUT" stubs/backend/*.java
fi
exec java $BACKEND_JAVA_OPTS -cp "$OUT:$GSON" backend.BackendServer "$@"
