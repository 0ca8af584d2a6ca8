#!/usr/bin/env python3
"""Rewrite AAPT2-era constructs in unpacked AAR res/ dirs so that aapt v1 accepts them.

usage: fix-aar-res.py RES_DIR [RES_DIR ...]   (edits values*/ *.xml in place)
  - <id name="x"/>                      -> <item type="id" name="x"/>
  - <attr name="android:foo" format=".."/> (re-declaring a framework attr
    with a format)                     -> <attr name="android:foo"/>
  - "@id/x" in layouts etc. (forward references aapt v1 rejects) -> "@+id/x"
  - drops res dirs qualified -vNN with NN > AAPT_MAX_API (default 29, the API
    level of Debian's framework-res.apk): they reference framework resources
    aapt cannot see (e.g. @android:color/system_neutral1_1000 in values-v31)
"""
import os
import re
import shutil
import sys

MAX_API = int(os.environ.get("AAPT_MAX_API", "29"))
API_QUAL = re.compile(r"-v(\d+)(?:-|$)")

ID_TAG = re.compile(r'<id(\s+name="[^"]+")\s*(/>|>\s*</id>)')
ANDROID_ATTR_FMT = re.compile(r'(<attr\b[^>]*?)\s+format="[^"]*"([^>]*?\bname="android:[^"]+"[^>]*>)'
                              r'|(<attr\b[^>]*?\bname="android:[^"]+"[^>]*?)\s+format="[^"]*"')


def fix(text):
    text = ID_TAG.sub(r'<item type="id"\1/>', text)

    def drop_fmt(m):
        if m.group(1) is not None:
            return m.group(1) + m.group(2)
        return m.group(3)
    return ANDROID_ATTR_FMT.sub(drop_fmt, text)


changed = 0
AT_ID = re.compile(r'"@id/')

for rd in sys.argv[1:]:
    for sub in sorted(os.listdir(rd)):
        d = os.path.join(rd, sub)
        m = API_QUAL.search(sub)
        if m and int(m.group(1)) > MAX_API:
            print("fix-aar-res: dropped %s (API %s > %d)" % (d, m.group(1), MAX_API))
            shutil.rmtree(d)
            continue
        if not sub.startswith("values"):
            for f in os.listdir(d):
                p = os.path.join(d, f)
                if f.endswith(".xml"):
                    t = open(p, encoding="utf-8").read()
                    n = AT_ID.sub('"@+id/', t)
                    if n != t:
                        open(p, "w", encoding="utf-8").write(n)
                        changed += 1
            continue
        for f in os.listdir(d):
            p = os.path.join(d, f)
            if not f.endswith(".xml"):
                continue
            t = open(p, encoding="utf-8").read()
            n = fix(t)
            if n != t:
                open(p, "w", encoding="utf-8").write(n)
                changed += 1
print("fix-aar-res: rewrote %d values files" % changed)
