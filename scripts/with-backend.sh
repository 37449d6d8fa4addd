#!/usr/bin/env bash
# Runs a command with the local backend (PostgreSQL and Parse Server) up, then stops the server.
set -euo pipefail
cd "$(dirname "$0")/.."
bash server/backend.sh start
trap 'bash server/backend.sh stop' EXIT
"$@"
