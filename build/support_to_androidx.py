"""Points the android.support.* class names in compiled library classes at their AndroidX names.

SmartRefreshLayout 2.x (io.github.scwang90) was published un-jetified: its classes name android.support.v4.*,
v7.* and design.* types, which don't exist beside AndroidX. This rewrites the class names in each class file's
constant pool, as Android's jetifier would, for every .class under the folders given as arguments.
"""
import os
import struct
import sys

NAMES = [
    ("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"),
    ("android/support/v4/view/", "androidx/core/view/"),
    ("android/support/v4/widget/", "androidx/core/widget/"),
    ("android/support/v4/content/", "androidx/core/content/"),
    ("android/support/v4/app/", "androidx/fragment/app/"),
    ("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"),
    ("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"),
    ("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"),
    ("android/support/annotation/", "androidx/annotation/"),
]
NAMES += [(a.replace("/", "."), b.replace("/", ".")) for a, b in NAMES]
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def rewrite(data):
    count = struct.unpack(">H", data[8:10])[0]
    out, pos, index, changed = [data[:10]], 10, 1, False
    while index < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + length]
            new = text
            for old, to in NAMES:
                new = new.replace(old.encode(), to.encode())
            changed |= new != text
            out.append(bytes([1]) + struct.pack(">H", len(new)) + new)
            pos += 3 + length
        else:
            out.append(data[pos:pos + 1 + SIZES[tag]])
            pos += 1 + SIZES[tag]
        index += 2 if tag in (5, 6) else 1
    out.append(data[pos:])
    return b"".join(out) if changed else None


for root in sys.argv[1:]:
    for folder, _, names in os.walk(root):
        for name in names:
            if name.endswith(".class"):
                path = os.path.join(folder, name)
                with open(path, "rb") as f:
                    new = rewrite(f.read())
                if new is not None:
                    with open(path, "wb") as f:
                        f.write(new)
