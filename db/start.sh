#!/usr/bin/env bash
# Starts Debian's MariaDB server on 127.0.0.1:3306 (data in target/db), sets root's password from DB_PASSWORD
set -eu
dir=$(cd "$(dirname "$0")/.." && pwd)/target/db
sock=$dir/mysqld.sock
if ! mariadb-admin -S "$sock" ping >/dev/null 2>&1; then
    mkdir -p "$dir"
    [ -d "$dir/data/mysql" ] || mariadb-install-db --user=root --datadir="$dir/data" >"$dir/install.log" 2>&1
    mariadbd --user=root --datadir="$dir/data" --socket="$sock" --bind-address=127.0.0.1 --port=3306 \
        --log-error="$dir/error.log" </dev/null >/dev/null 2>&1 &
    for _ in $(seq 60); do mariadb-admin -S "$sock" ping >/dev/null 2>&1 && break; sleep 1; done
fi
mariadb -S "$sock" -uroot -e "ALTER USER root@localhost IDENTIFIED VIA unix_socket
    OR mysql_native_password USING PASSWORD('$DB_PASSWORD')"
mariadb -S "$sock" -uroot -e "CREATE DATABASE IF NOT EXISTS db_retail"
