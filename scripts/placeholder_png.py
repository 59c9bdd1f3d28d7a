#!/usr/bin/env python3
"""Writes a plain placeholder PNG: one solid shape (rect, circle, or a triangle pointing up or left) in one colour.

usage: placeholder_png.py OUT.png RRGGBB [SIZE] [rect|circle|up|left]
"""
import struct
import sys
import zlib


def write_png(path, colour, size=48, shape="rect"):
    r, g, b = (int(colour[i:i + 2], 16) for i in (0, 2, 4))
    rows = []
    c = (size - 1) / 2.0
    for y in range(size):
        row = bytearray([0])
        for x in range(size):
            inside = {"circle": (x - c) ** 2 + (y - c) ** 2 <= c * c, "up": abs(x - c) <= y / 2.0,
                      "left": abs(y - c) <= x / 2.0}.get(shape, True)
            row += bytes((r, g, b, 255 if inside else 0))
        rows.append(bytes(row))

    def chunk(kind, data):
        body = kind + data
        return struct.pack(">I", len(data)) + body + struct.pack(">I", zlib.crc32(body) & 0xffffffff)

    header = struct.pack(">IIBBBBB", size, size, 8, 6, 0, 0, 0)
    with open(path, "wb") as f:
        f.write(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", header)
                + chunk(b"IDAT", zlib.compress(b"".join(rows))) + chunk(b"IEND", b""))


if __name__ == "__main__":
    write_png(sys.argv[1], sys.argv[2], int(sys.argv[3]) if len(sys.argv) > 3 else 48,
              sys.argv[4] if len(sys.argv) > 4 else "rect")
