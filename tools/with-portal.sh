#!/usr/bin/env bash
# Runs the given command while the web portal stand-in (stubs/portal) serves on 127.0.0.1:443,
# and stops the stand-in after it: bash tools/with-portal.sh mvn -B verify
set -u
cd "$(dirname "$0")/.."
java stubs/portal/PortalServer.java &
portal=$!
trap 'kill $portal 2>/dev/null' EXIT
for i in $(seq 60); do
  (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null && break
  sleep 0.5
done
"$@"
