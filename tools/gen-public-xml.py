#!/usr/bin/env python3
"""Turn committed R.java files (fixed numeric ids) into an aapt <public> file.

usage: gen-public-xml.py OUT.xml TYPE_MAP.txt RES_DIR[:RES_DIR...] R.java|pins.xml ...

pins.xml: extra hand-written <public type=".." name=".." id="0x7f.."/> entries
(e.g. ids from an older build that code uses as numbers); keep them out of res/.

Every `public static final int NAME = VALUE;` in an inner class other than
`styleable` becomes <public type="CLASS" name="REALNAME" id="0x..."/>.
R field names have '.', '-' and ':' folded to '_', so REALNAME is looked up
among the names declared in the given res dirs (values*/ *.xml and file names);
if not found the field name is used as is.

aapt v1 aborts ("First type is not attr!") unless attr is type 0x01. If the
pinned attr ids use another type id F, public.xml is written with types 0x01
and F swapped, and TYPE_MAP.txt records the swap ("01 F" / "F 01") for
remap-types.py (resources.ap_) and gen-r.py (R.java) to undo after aapt.
"""
import os
import re
import sys


def declared_names(res_dirs):
    """map (type, sanitized) -> real name, from values xml and res file names"""
    names = {}
    tag_type = {"declare-styleable": None, "style": "style", "attr": "attr",
                "color": "color", "dimen": "dimen", "string": "string",
                "bool": "bool", "integer": "integer", "array": "array",
                "string-array": "array", "integer-array": "array",
                "plurals": "plurals", "fraction": "fraction"}
    for rd in res_dirs:
        if not os.path.isdir(rd):
            continue
        for sub in os.listdir(rd):
            p = os.path.join(rd, sub)
            base = sub.split("-")[0]
            if base == "values":
                for f in os.listdir(p):
                    if not f.endswith(".xml"):
                        continue
                    t = open(os.path.join(p, f), encoding="utf-8", errors="replace").read()
                    for m in re.finditer(r'<(\w[\w-]*)\s[^>]*?\bname="([^"]+)"(?:[^>]*?\btype="(\w+)")?', t):
                        tag, name, typ = m.group(1), m.group(2), m.group(3)
                        if tag == "item" and typ:
                            rt = typ
                        elif tag == "item":
                            continue
                        else:
                            rt = tag_type.get(tag)
                        if rt:
                            names[(rt, re.sub(r"[.\-:]", "_", name))] = name
            else:
                for f in os.listdir(p):
                    n = f.split(".")[0]
                    names[(base, n)] = n
    return names


def main():
    out, type_map_out, res_dirs, rfiles = sys.argv[1], sys.argv[2], sys.argv[3].split(":"), sys.argv[4:]
    names = declared_names(res_dirs)
    pins = {}  # (type, name) -> id
    for rf in rfiles:
        src = open(rf, encoding="utf-8").read()
        if rf.endswith(".xml"):  # extra hand-written pins: <public type=".." name=".." id="0x.."/>
            for m in re.finditer(r"<public\s+([^>]*)/?>", src):
                a = dict(re.findall(r'(\w+)="([^"]*)"', m.group(1)))
                key, val = (a["type"], a["name"]), int(a["id"], 0)
                if key in pins and pins[key] != val:
                    sys.exit("conflicting fixed ids for %s/%s (%s)" % (key + (rf,)))
                pins[key] = val
            continue
        for m in re.finditer(r"class (\w+)\s*\{(.*?)\n\s*\}", src, re.S):
            typ = m.group(1)
            if typ in ("R", "styleable"):
                continue
            for fm in re.finditer(r"static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", m.group(2)):
                field, val = fm.group(1), int(fm.group(2), 0)
                name = names.get((typ, field), field)
                key = (typ, name)
                if key in pins and pins[key] != val:
                    sys.exit("conflicting fixed ids for %s/%s: 0x%08x vs 0x%08x (%s)"
                             % (typ, name, pins[key], val, rf))
                pins[key] = val
    # one id must not carry two names
    seen = {}
    for (typ, name), val in pins.items():
        if val in seen:
            sys.exit("id 0x%08x pinned twice: %s and %s/%s" % (val, seen[val], typ, name))
        seen[val] = "%s/%s" % (typ, name)
    # attr must be type 0x01 for aapt v1: swap types if needed
    attr_types = {(v >> 16) & 0xff for (typ, _), v in pins.items() if typ == "attr"}
    if len(attr_types) > 1:
        sys.exit("attr ids pinned with several type ids: %s" % sorted(attr_types))
    type_of = {}
    for (typ, _), v in pins.items():
        t_id = (v >> 16) & 0xff
        if type_of.setdefault(typ, t_id) != t_id:
            sys.exit("type %s pinned with two type ids: 0x%02x, 0x%02x" % (typ, type_of[typ], t_id))
    swap = {}
    if attr_types and attr_types != {1}:
        f_id = attr_types.pop()
        swap = {1: f_id, f_id: 1}
    with open(type_map_out, "w") as f:
        for a, b in sorted(swap.items()):
            f.write("%02x %02x\n" % (a, b))
    # ids written for aapt: final type id -> aapt-side type id (the swap is its own inverse)
    pins = {k: (v & 0xff00ffff) | (swap.get((v >> 16) & 0xff, (v >> 16) & 0xff) << 16) for k, v in pins.items()}
    os.makedirs(os.path.dirname(out), exist_ok=True)
    with open(out, "w", encoding="utf-8") as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- generated from committed R classes -->\n<resources>\n')
        for (typ, name), val in sorted(pins.items(), key=lambda kv: kv[1]):
            f.write('    <public type="%s" name="%s" id="0x%08x" />\n' % (typ, name, val))
        f.write("</resources>\n")
    print("gen-public-xml: %d pinned ids -> %s" % (len(pins), out))


if __name__ == "__main__":
    main()
