#!/usr/bin/env python3
"""Renumber resource TYPE ids inside an aapt-built resource apk, in place.

usage: remap-types.py resources.ap_ TYPE_MAP.txt

TYPE_MAP.txt: lines "OLD NEW" (hex type ids), a permutation of the app
package's (0x7f) type ids, e.g. "01 04" and "04 01".

Why: aapt v1 aborts with "First type is not attr!" unless attr is type 0x01,
but ids fixed by committed R classes have attr at 0x7f04xxxx. So aapt is run
with types 0x01 and 0x04 swapped in public.xml, and this undoes the swap in
 - resources.arsc: type string pool order, typeSpec/type chunk ids, and every
   0x7f reference: values, bag keys, bag parents;
 - every compiled XML (AndroidManifest.xml, res/**.xml): resource map and
   attribute / CDATA typed values.
Entry indices are kept, so all orderings aapt relied on (attributes in an
element, bag keys, styleable arrays: sorted by id) remain sorted as long as
one type's ids all move together, which they do.
"""
import struct
import sys
import zipfile
import os
import shutil

RES_STRING_POOL = 0x0001
RES_TABLE = 0x0002
RES_XML = 0x0003
RES_XML_START_ELEMENT = 0x0102
RES_XML_CDATA = 0x0104
RES_XML_RESOURCE_MAP = 0x0180
RES_TABLE_PACKAGE = 0x0200
RES_TABLE_TYPE = 0x0201
RES_TABLE_TYPE_SPEC = 0x0202
REF_TYPES = (0x01, 0x02, 0x07, 0x08)  # reference, attribute, dynamic ref/attr
NO_ENTRY = 0xFFFFFFFF


class Remapper:
    def __init__(self, tmap):
        self.tmap = tmap
        self.count = 0

    def rid(self, v):
        if (v >> 24) == 0x7F:
            t = (v >> 16) & 0xFF
            if t in self.tmap:
                self.count += 1
                return (v & 0xFF00FFFF) | (self.tmap[t] << 16)
        return v

    def value(self, buf, off):
        """Res_value at off: u16 size, u8 res0, u8 dataType, u32 data"""
        dtype = buf[off + 3]
        if dtype in REF_TYPES:
            (data,) = struct.unpack_from("<I", buf, off + 4)
            struct.pack_into("<I", buf, off + 4, self.rid(data))

    def u32(self, buf, off):
        (v,) = struct.unpack_from("<I", buf, off)
        struct.pack_into("<I", buf, off, self.rid(v))


def chunks(buf, start, end):
    off = start
    while off + 8 <= end:
        ctype, hsize, size = struct.unpack_from("<HHI", buf, off)
        if size < 8 or off + size > end:
            raise ValueError("bad chunk at %d" % off)
        yield off, ctype, hsize, size
        off += size


def swap_pool_strings(buf, pool_off, tmap):
    """reorder the type-name string pool: new index NEW-1 gets old string OLD-1"""
    _, hsize, _ = struct.unpack_from("<HHI", buf, pool_off)
    count = struct.unpack_from("<I", buf, pool_off + 8)[0]
    base = pool_off + hsize
    offs = list(struct.unpack_from("<%dI" % count, buf, base))
    new = list(offs)
    for old_t, new_t in tmap.items():
        if max(old_t, new_t) > count:
            raise ValueError("type string pool has %d names, type map needs 0x%02x" % (count, max(old_t, new_t)))
        new[new_t - 1] = offs[old_t - 1]
    struct.pack_into("<%dI" % count, buf, base, *new)


def remap_arsc(buf, rm):
    ctype, hsize, size = struct.unpack_from("<HHI", buf, 0)
    assert ctype == RES_TABLE, "not a resource table"
    for poff, ptype, phsize, psize in chunks(buf, hsize, size):
        if ptype != RES_TABLE_PACKAGE:
            continue
        (pkg_id,) = struct.unpack_from("<I", buf, poff + 8)
        if pkg_id != 0x7F:
            continue
        (type_strings,) = struct.unpack_from("<I", buf, poff + 8 + 4 + 256)
        swap_pool_strings(buf, poff + type_strings, rm.tmap)
        for coff, ctype, chsize, csize in chunks(buf, poff + phsize, poff + psize):
            if ctype == RES_TABLE_TYPE_SPEC:
                t = buf[coff + 8]
                buf[coff + 8] = rm.tmap.get(t, t)
            elif ctype == RES_TABLE_TYPE:
                t = buf[coff + 8]
                flags = buf[coff + 9]
                buf[coff + 8] = rm.tmap.get(t, t)
                if flags & 0x01:
                    raise ValueError("sparse type chunks not supported")
                entry_count, entries_start = struct.unpack_from("<II", buf, coff + 12)
                offsets = struct.unpack_from("<%dI" % entry_count, buf, coff + chsize)
                for eo in offsets:
                    if eo == NO_ENTRY:
                        continue
                    e = coff + entries_start + eo
                    esize, eflags = struct.unpack_from("<HH", buf, e)
                    if eflags & 0x0001:  # complex: ResTable_map_entry
                        rm.u32(buf, e + 8)  # parent
                        (count,) = struct.unpack_from("<I", buf, e + 12)
                        m = e + esize
                        for _ in range(count):
                            rm.u32(buf, m)  # key (attr id, or id for enum/flags)
                            rm.value(buf, m + 4)
                            m += 12
                    else:
                        rm.value(buf, e + esize)


def remap_xml(buf, rm):
    ctype, hsize, size = struct.unpack_from("<HHI", buf, 0)
    assert ctype == RES_XML
    for off, ntype, nhsize, nsize in chunks(buf, hsize, size):
        if ntype == RES_XML_RESOURCE_MAP:
            for i in range(off + nhsize, off + nsize, 4):
                rm.u32(buf, i)
        elif ntype == RES_XML_START_ELEMENT:
            ext = off + nhsize
            astart, asize, acount = struct.unpack_from("<HHH", buf, ext + 8)
            for i in range(acount):
                a = ext + astart + i * asize
                rm.value(buf, a + 12)
        elif ntype == RES_XML_CDATA:
            rm.value(buf, off + nhsize + 4)


def is_binary_xml(data):
    return len(data) >= 8 and struct.unpack_from("<HH", data, 0) == (RES_XML, 8)


def main():
    apk, map_file = sys.argv[1], sys.argv[2]
    tmap = {}
    for line in open(map_file):
        p = line.split()
        if len(p) == 2:
            tmap[int(p[0], 16)] = int(p[1], 16)
    if not tmap:
        return
    if sorted(tmap.keys()) != sorted(tmap.values()):
        sys.exit("type map is not a permutation: %s" % tmap)
    rm = Remapper(tmap)
    tmp = apk + ".tmp"
    with zipfile.ZipFile(apk) as zin, zipfile.ZipFile(tmp, "w") as zout:
        for info in zin.infolist():
            data = bytearray(zin.read(info.filename))
            if info.filename == "resources.arsc":
                remap_arsc(data, rm)
            elif info.filename.endswith(".xml") and is_binary_xml(data):
                remap_xml(data, rm)
            zout.writestr(info, bytes(data), compress_type=info.compress_type)
    shutil.move(tmp, apk)
    print("remap-types: %s: %d ids renumbered (%s)" % (
        os.path.basename(apk), rm.count,
        ", ".join("0x%02x->0x%02x" % kv for kv in sorted(tmap.items()))))


if __name__ == "__main__":
    main()
