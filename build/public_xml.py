#!/usr/bin/env python3
"""Keeps the first commit's resource numbers: reads the R$<type>.java files that the first commit holds
(same binary names as aapt's R classes, which is why they stay out of the build) and writes
<res>/values/public.xml for every resource that <res> defines, and ids.xml for the pinned ids
(aapt v1 wants a public id defined in values).  Usage: public_xml.py <src/main/java> <res dir>"""
import os
import re
import sys

src, res = sys.argv[1], sys.argv[2]
PINNABLE = {"id", "layout", "drawable", "attr", "color", "dimen", "style", "string", "mipmap", "anim", "raw"}

numbers = {}  # (type, name) -> number
for root, _, files in os.walk(src):
    for f in files:
        m = re.fullmatch(r"R\$(\w+)\.java", f)
        if not m or m.group(1) not in PINNABLE:
            continue
        text = open(os.path.join(root, f), encoding="utf-8").read()
        for name, value in re.findall(r"\b(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", text):
            numbers.setdefault((m.group(1), name), int(value, 0))

defined = set()
values_ids = set()  # ids that values already define
VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style", "attr": "attr"}
for d in os.listdir(res):
    kind = d.split("-")[0]
    for f in os.listdir(os.path.join(res, d)):
        text = open(os.path.join(res, d, f), encoding="utf-8", errors="replace").read()
        for ident in re.findall(r'"@\+id/(\w+)"', text):
            defined.add(("id", ident))
        if kind == "values":
            for tag, name in re.findall(r'<(string|color|dimen|style|attr)\s[^>]*?name="([\w.]+)"', text):
                if not name.startswith("android:"):
                    defined.add((VALUE_TAGS[tag], name.replace(".", "_")))
            items = re.findall(r'<item\s[^>]*?type="(\w+)"[^>]*?name="(\w+)"', text)
            items += [(k, n) for n, k in re.findall(r'<item\s[^>]*?name="(\w+)"[^>]*?type="(\w+)"', text)]
            defined.update(items)
            values_ids.update(n for k, n in items if k == "id")
        else:
            defined.add((kind, os.path.splitext(f.replace(".9.png", ".png"))[0]))

# aapt v1 gives attr the first type id (0x7f01): attr numbers of another type id can't be kept
pinned = sorted(k for k in defined if k in numbers and not (k[0] == "attr" and numbers[k] >> 16 & 0xff != 1))
styles = {}
for d in os.listdir(res):
    if d.split("-")[0] == "values":
        for f in os.listdir(os.path.join(res, d)):
            text = open(os.path.join(res, d, f), encoding="utf-8", errors="replace").read()
            for name in re.findall(r'<style\s[^>]*?name="([\w.]+)"', text):
                styles[name.replace(".", "_")] = name
os.makedirs(os.path.join(res, "values"), exist_ok=True)
with open(os.path.join(res, "values", "public.xml"), "w") as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for kind, name in pinned:
        real = styles.get(name, name) if kind == "style" else name
        out.write(f'    <public type="{kind}" name="{real}" id="0x{numbers[(kind, name)]:08x}" />\n')
    out.write("</resources>\n")
with open(os.path.join(res, "values", "public_ids.xml"), "w") as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for kind, name in pinned:
        if kind == "id" and name not in values_ids:
            out.write(f'    <item type="id" name="{name}" />\n')
    out.write("</resources>\n")
print(f"public.xml: {len(pinned)} resources keep their first-commit numbers")
