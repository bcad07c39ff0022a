"""Gives the generated R classes the android:lStar entry of the ColorStateListItem styleable.

aapt links against Debian's framework-res.apk (API 29), which has no android:lStar (API 31), so build/aar_res_fix.py
drops it from the libraries' declare-styleables. androidx.core's ColorStateListInflaterCompat still reads
R.styleable.ColorStateListItem_android_lStar: this puts the attr (android.R.attr.lStar) back into the array, in
sorted place, and shifts the indexes after it, in every R.java under the folder given.
"""
import os
import re
import sys

LSTAR = 0x01010647
for folder, _, names in os.walk(sys.argv[1]):
    if "R.java" not in names:
        continue
    path = os.path.join(folder, "R.java")
    with open(path, encoding="utf-8") as f:
        text = f.read()
    m = re.search(r"(int\[\] ColorStateListItem = \{)([^}]*)\}", text)
    if not m or "ColorStateListItem_android_lStar" in text:
        continue
    ids = [int(v, 16) for v in re.findall(r"0x[0-9a-fA-F]+", m.group(2))]
    at = sum(1 for v in ids if v < LSTAR)
    ids.insert(at, LSTAR)
    text = text[:m.start(2)] + " " + ", ".join("0x%08x" % v for v in ids) + " " + text[m.end(2):]

    def shift(c):
        index = int(c.group(2))
        return c.group(1) + str(index + 1 if index >= at else index) + ";"

    text = re.sub(r"(int ColorStateListItem_\w+ = )(\d+);", shift, text)
    text = text.replace("int ColorStateListItem_alpha =",
                        "int ColorStateListItem_android_lStar = %d;\n        public static final int ColorStateListItem_alpha =" % at, 1)
    with open(path, "w", encoding="utf-8") as f:
        f.write(text)
