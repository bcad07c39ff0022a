"""Rewrites one unzipped AAR's res/ folder (the argument) into what Debian's aapt v1 reads.

aapt2-era resources that aapt v1 rejects, each turned into its plain equivalent:
<macro> (inlined where @macro/x is used), <id name=.../> tags, an attr repeated in one declare-styleable or
an android: attr given a format,
percent dimens, ids referenced before a layout defines them, and folders for API levels past the
framework-res.apk that aapt links against (API 29), with the android: attributes that only they know.
"""
import os
import re
import shutil
import sys

res = sys.argv[1]
NEWER = re.compile(r"-v(3[0-9])(?=$|-)")
# android: attributes newer than API 29 met in the libraries' values
NEW_ATTRS = ("lStar",)

for name in os.listdir(res):
    if NEWER.search(name):
        shutil.rmtree(os.path.join(res, name))

files = []
for folder, _, names in os.walk(res):
    files += [os.path.join(folder, n) for n in names if n.endswith(".xml")]

macros, ids, declared = {}, set(), set()
texts = {}
for path in files:
    with open(path, encoding="utf-8") as f:
        texts[path] = f.read()
    for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', texts[path]):
        macros[m.group(1)] = m.group(2).strip()
    ids.update(re.findall(r'@\+id/([A-Za-z0-9_]+)', texts[path]))
    declared.update(re.findall(r'<(?:id|item type="id") name="([^"]+)"', texts[path]))


def dedupe_styleable(match):
    seen, out = set(), []
    for line in match.group(0).split("\n"):
        m = re.search(r'<attr name="([^"]+)"', line)
        if m and m.group(1) in seen:
            continue
        if m:
            seen.add(m.group(1))
        out.append(line)
    return "\n".join(out)


for path, text in texts.items():
    new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
    for key, value in macros.items():
        new = new.replace("@macro/" + key, value)
    new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
    new = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>',
                 r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
    new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
    new = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', dedupe_styleable, new, flags=re.S)
    for attr in NEW_ATTRS:
        new = re.sub(r'\s*<item name="android:%s"[^>]*>[^<]*</item>' % attr, "", new)
        new = re.sub(r'\s*<attr name="android:%s"\s*/>' % attr, "", new)
        new = re.sub(r'\s+android:%s="[^"]*"' % attr, "", new)
    if new != text:
        with open(path, "w", encoding="utf-8") as f:
            f.write(new)

ids -= declared
if ids:
    os.makedirs(os.path.join(res, "values"), exist_ok=True)
    with open(os.path.join(res, "values", "aapt_ids.xml"), "w", encoding="utf-8") as f:
        f.write("<resources>\n%s</resources>\n" % "".join('  <item type="id" name="%s"/>\n' % i for i in sorted(ids)))
