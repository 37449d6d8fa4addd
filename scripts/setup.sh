#!/usr/bin/env bash
# Installs what a fresh machine lacks: Debian's aapt, its framework-res.apk, unzip and
# PostgreSQL 15, and the local Parse Server's npm packages.
set -euo pipefail
cd "$(dirname "$0")/.."
missing=()
for pkg in aapt android-framework-res unzip postgresql-15 curl; do
    dpkg -s "$pkg" >/dev/null 2>&1 || missing+=("$pkg")
done
if [ ${#missing[@]} -gt 0 ]; then
    apt-get update -q
    DEBIAN_FRONTEND=noninteractive apt-get install -y -q "${missing[@]}"
fi
(cd server && npm ci --no-audit --no-fund)
