#!/usr/bin/env python3
"""Build step (tools/android-prepare.sh): ActionBarSherlock declares some attributes that appcompat
and design declare again with another format, which aapt 1 refuses. In the unpacked copy of a
library's res/values, each such declaration becomes a plain reference (or, outside a declare-styleable, is dropped) to the one that appcompat or
design gives (android-prepare.sh hands that library's res/ to aapt before theirs)."""
import re
import sys

ELEMENT = r'<attr\b[^>]*?(?:/>|[^/]>.*?</attr>)'


def definitions(text):
    found = {}
    for element in re.findall(ELEMENT, text, flags=re.S):
        tag = element.split(">", 1)[0]
        name = re.search(r'name="([^"]+)"', tag)
        if name and ("format=" in tag or not element.endswith("/>")):
            found.setdefault(name.group(1), element)
    return found


target = sys.argv[1]
given = {}
for other in sys.argv[2:]:
    for name, element in definitions(open(other, encoding="utf-8").read()).items():
        given.setdefault(name, element)
text = open(target, encoding="utf-8").read()
own = definitions(text)


def replace(match):
    element = match.group(0)
    tag = element.split(">", 1)[0]
    name = re.search(r'name="([^"]+)"', tag)
    if name and name.group(1) in given and name.group(1) in own and ("format=" in tag or not element.endswith("/>")):
        return '<attr name="%s" />' % name.group(1)
    return element


def replace_outside(match):
    reference = replace(match)
    return "" if reference != match.group(0) else reference


parts = re.split(r'(<declare-styleable\b.*?</declare-styleable>)', text, flags=re.S)
text = "".join(re.sub(ELEMENT, replace if part.startswith("<declare-styleable") else replace_outside, part, flags=re.S)
               for part in parts)
open(target, "w", encoding="utf-8").write(text)
