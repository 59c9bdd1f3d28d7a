#!/usr/bin/env python3
"""Builds src/main/assets/quran_v3.zip (quran_v3.db at its root) from src/main/assets/quran_v3.sql.

usage: python3 scripts/make_quran_db.py
"""
import os
import sqlite3
import tempfile
import zipfile

ASSETS = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "src", "main", "assets")


def main():
    with open(os.path.join(ASSETS, "quran_v3.sql"), encoding="utf-8") as f:
        script = f.read()
    with tempfile.TemporaryDirectory() as tmp:
        db = os.path.join(tmp, "quran_v3.db")
        con = sqlite3.connect(db)
        con.executescript(script)
        con.commit()
        con.execute("VACUUM")
        con.close()
        with zipfile.ZipFile(os.path.join(ASSETS, "quran_v3.zip"), "w", zipfile.ZIP_DEFLATED) as z:
            info = zipfile.ZipInfo("quran_v3.db", date_time=(2024, 1, 1, 0, 0, 0))
            info.compress_type = zipfile.ZIP_DEFLATED
            with open(db, "rb") as f:
                z.writestr(info, f.read())


if __name__ == "__main__":
    main()
