#!/usr/bin/env bash
# Starts or stops the local backend: PostgreSQL 15 and the Parse Server configured in config.js.
#   bash server/backend.sh start   # waits for /parse/health, then loads the app's settings row
#   bash server/backend.sh stop
set -euo pipefail
cd "$(dirname "$0")"
url=http://127.0.0.1:1337/parse
pidfile=/tmp/adapp-parse-server.pid

start() {
    pg_lsclusters -h | grep -q '^15 *main' || pg_createcluster 15 main >/dev/null
    pg_ctlcluster 15 main start >/dev/null 2>&1 || pg_ctlcluster 15 main status >/dev/null
    su postgres -c "psql -tAc \"SELECT 1 FROM pg_roles WHERE rolname='adapp'\"" | grep -q 1 ||
        su postgres -c "psql -qc \"CREATE ROLE adapp LOGIN PASSWORD 'adapp'\""
    su postgres -c "psql -tAc \"SELECT 1 FROM pg_database WHERE datname='adapp'\"" | grep -q 1 ||
        su postgres -c "psql -qc 'CREATE DATABASE adapp OWNER adapp'"
    if curl -s $url/health | grep -q '"ok"'; then
        echo "Parse Server already running"
    else
        if (exec 3<>/dev/tcp/127.0.0.1/1337) 2>/dev/null; then
            echo "port 1337 is taken by another program" >&2; exit 1
        fi
        nohup node_modules/.bin/parse-server config.js >/tmp/adapp-parse-server.log 2>&1 &
        echo $! >$pidfile
        for _ in $(seq 60); do
            curl -s $url/health | grep -q '"ok"' && break
            sleep 1
        done
        curl -s $url/health | grep -q '"ok"' || { cat /tmp/adapp-parse-server.log >&2; exit 1; }
    fi
    seed
}

# The settings row SplashActivity reads, loaded only when none exists.
seed() {
    local headers=(-H 'X-Parse-Application-Id: adapp-local' -H 'X-Parse-Master-Key: adapp-master-key'
        -H 'Content-Type: application/json')
    if curl -s "${headers[@]}" "$url/classes/TopAdsRanking?limit=1" | grep -q '"objectId"'; then
        return
    fi
    curl -s -f "${headers[@]}" -X POST "$url/classes/TopAdsRanking" \
        -d '{"BannerAds":[],"WorkInProgress":false,"RetailerRegPayment":true}' >/dev/null
}

stop() {
    if [ -f $pidfile ]; then
        kill "$(cat $pidfile)" 2>/dev/null || true
        rm -f $pidfile
    fi
}

"$1"
