#!/usr/bin/env python3
"""Rewrites the class files under a folder for the Java model of Kotlin 1.2, which cannot read
what newer javac versions write: MethodParameters entries without a name (enum constructors and
valueOf) and the Java 11 NestHost and NestMembers attributes. A Java source that uses such a class
otherwise fails with "unresolved supertypes". The classes are only compiled against, never run."""
import os
import struct
import sys

SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
DROP = {b'MethodParameters', b'NestHost', b'NestMembers'}


def attributes(data, pos, names, out):
    """Copies an attribute table to out without the dropped attributes; returns the end."""
    count, = struct.unpack_from('>H', data, pos)
    pos += 2
    kept = []
    for _ in range(count):
        name, length = struct.unpack_from('>HI', data, pos)
        if names.get(name) not in DROP:
            kept.append(data[pos:pos + 6 + length])
        pos += 6 + length
    out.append(struct.pack('>H', len(kept)))
    out.extend(kept)
    return pos


def members(data, pos, names, out):
    count, = struct.unpack_from('>H', data, pos)
    out.append(data[pos:pos + 2])
    pos += 2
    for _ in range(count):
        out.append(data[pos:pos + 6])
        pos = attributes(data, pos + 6, names, out)
    return pos


def rewrite(data):
    count, = struct.unpack_from('>H', data, 8)
    names, pos, index = {}, 10, 1
    while index < count:
        tag = data[pos]
        if tag == 1:
            length, = struct.unpack_from('>H', data, pos + 1)
            names[index] = data[pos + 3:pos + 3 + length]
            pos += 3 + length
        else:
            pos += 1 + SIZES[tag]
        index += 2 if tag in (5, 6) else 1
    interfaces, = struct.unpack_from('>H', data, pos + 6)
    end = pos + 8 + 2 * interfaces
    out = [data[:pos], data[pos:end]]
    end = members(data, members(data, end, names, out), names, out)
    attributes(data, end, names, out)
    return b''.join(out)


for root, _, files in os.walk(sys.argv[1]):
    for name in files:
        if name.endswith('.class'):
            path = os.path.join(root, name)
            with open(path, 'rb') as f:
                data = f.read()
            with open(path, 'wb') as f:
                f.write(rewrite(data))
