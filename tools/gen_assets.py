#!/usr/bin/python3
"""Writes the placeholder art under src/main/assets.

Run from anywhere:  /usr/bin/python3 tools/gen_assets.py   (Debian: apt-get install python3-pil fonts-dejavu-core)
                    /usr/bin/python3 tools/gen_assets.py --check   (only checks that the committed files match)
                    /usr/bin/python3 tools/gen_assets.py --list    (prints every record: path offset WxH bytes name)

Every picture is a plain placeholder: one solid shape of the size that the code's use needs, a colour per family
(bird, bullet, menu, ...) whose shade changes from record to record, and a short word on buttons and labels.

A .bin asset is read by wifis.graphics.AssetBitmaps.loadBitmapAtOffset: at an absolute offset it reads a 4-byte
big-endian length N and then N bytes of PNG (in one read() call, so the build stores .bin uncompressed).  The offsets
come from the arrays of src/main/java/wifis/graphics/OffsetTables.java, read here by table name, or from the literal
offsets that Assets.java passes.  This script writes record k of a table at table[k] and checks that it ends before
table[k+1]; the bytes in between are zero.  Every entry of a table gets a record, also those the code never reads.

The tables below list, per bin, what each record is (its PNG name in the code, its size and its kind).  Sizes come
from the code's use: the frame rectangles of a sheet, the touch rectangles of a button, the positions where a picture
is placed by its width.  Where no use fixes a size, the default is derived from the size of the original record
(side = sqrt(bytes), bounded), so that big originals stay big and small ones small.
"""

import io
import math
import os
import re
import sys
import zlib

from PIL import Image, ImageDraw, ImageFont

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
ASSETS = os.path.join(ROOT, "src", "main", "assets")
OFFSET_TABLES = os.path.join(ROOT, "src", "main", "java", "wifis", "graphics", "OffsetTables.java")
FONT = "/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf"


# ---------------------------------------------------------------------------------------------------------------
# OffsetTables.java, read by name
# ---------------------------------------------------------------------------------------------------------------

def read_offset_tables(path=OFFSET_TABLES):
    """Returns {name: [offsets]} for every `int[] NAME = new int[N]` with its `NAME[i] = v;` assignments (or an
    array initializer), and for every alias `int[] NAME = OTHER;`."""
    src = open(path, encoding="utf-8").read()
    src = re.sub(r"//[^\n]*|/\*.*?\*/", "", src, flags=re.S)
    tables = {}
    for name, size in re.findall(r"int\s*\[\]\s*(\w+)\s*=\s*new\s+int\s*\[\s*(\d+)\s*\]\s*;", src):
        tables[name] = [0] * int(size)
    for name, body in re.findall(r"int\s*\[\]\s*(\w+)\s*=\s*(?:new\s+int\s*\[\s*\]\s*)?\{([^}]*)\}", src):
        tables[name] = [int(v) for v in re.findall(r"-?\d+", body)]
    for name, index, value in re.findall(r"\b(\w+)\s*\[\s*(\d+)\s*\]\s*=\s*(\d+)\s*;", src):
        if name in tables:
            tables[name][int(index)] = int(value)
    for name, other in re.findall(r"int\s*\[\]\s*(\w+)\s*=\s*(?:OffsetTables\.)?(\w+)\s*;", src):
        if other in tables:
            tables[name] = tables[other]
    return tables


# ---------------------------------------------------------------------------------------------------------------
# Records and how they are drawn
# ---------------------------------------------------------------------------------------------------------------

# kinds
BG = "bg"          # opaque full-size rectangle (backgrounds, panels)
BOX = "box"        # opaque rounded rectangle with its name
BTN = "btn"        # button: rounded rectangle with a word; `state` 0/1 = normal/pressed (pressed is lighter)
SPRITE = "sprite"  # ellipse on a transparent ground (birds, shots, effects)
WORD = "word"      # a word on a rounded plate (labels such as SCORE)
SHEET = "sheet"    # `frames` equal cells side by side (or stacked with vertical=True), each cell its own shade
DIGITS = "digits"  # cells side by side, cell i shows glyphs[i] (digit sheets); a SHEET with glyphs shows them too
BAR = "bar"        # opaque rectangle without text (thin bars and tiny marks)
GROUND = "ground"  # transparent layer with one band (the ground) along its bottom 120 pixels
FLASH = "flash"    # the whole picture one see-through colour (screen flashes drawn over the scene)
FRAME = "frame"    # opaque rim around a see-through window (`window`), drawn over what shows through it

# family hues (0..360): birds red, bullets yellow, effects magenta, menus blue, level map teal, run (battle) green,
# rabbit (player) pink, end boards purple, skills cyan, awards gold, words white on grey
HUES = {"bi": 0, "bu": 50, "ef": 300, "menu": 215, "le": 175, "run": 120, "ra": 330, "en": 270,
        "skill": 190, "awardmenu": 40, "word": None, "plain": 200}


class R:
    """One record: name = the PNG name the code gives (for review), w x h pixels, kind, word for buttons and labels."""

    def __init__(self, name, w, h, kind=BOX, word=None, frames=1, vertical=False, glyphs=None, state=0, cols=None,
                 marks=(), top=False, family=None, window=None):
        self.name, self.w, self.h, self.kind = name, int(w), int(h), kind
        self.word, self.frames, self.vertical, self.glyphs, self.state = word, frames, vertical, glyphs, state
        self.cols = cols or (1 if vertical else frames)    # a sheet's cells run in rows of `cols`
        self.marks = marks                                  # ((x0, y0, x1, y1), word): areas marked inside a BOX
        self.top = top                                      # word in the top third if 120+ high (dialogs, panels)
        self.family = family                                # colour family of this record, if not its bin's
        self.window = window                                # (x0, y0, x1, y1): a FRAME's see-through window

    def __repr__(self):
        return "%s %dx%d %s" % (self.name, self.w, self.h, self.kind)


def sheet(name, fw, fh, frames, vertical=False, kind=SHEET):
    """A sheet of `frames` cells of fw x fh."""
    if vertical:
        return R(name, fw, fh * frames, kind, frames=frames, vertical=True)
    return R(name, fw * frames, fh, kind, frames=frames)


def digits(name, cw, ch, glyphs="0123456789", vertical=False):
    """A sheet of digit cells cw x ch, cell i showing glyphs[i]."""
    n = len(glyphs)
    return R(name, cw if vertical else cw * n, ch * n if vertical else ch, DIGITS, frames=n, vertical=vertical,
             glyphs=glyphs)


def hsv(h, s, v):
    h = (h % 360) / 60.0
    c = v * s
    x = c * (1 - abs(h % 2 - 1))
    r, g, b = [(c, x, 0), (x, c, 0), (0, c, x), (0, x, c), (x, 0, c), (c, 0, x)][int(h) % 6]
    m = v - c
    return tuple(int(round((q + m) * 255)) for q in (r, g, b))


def family_colour(family, index, kind, state=0):
    hue = HUES.get(family, 200)
    if hue is None:  # words: grey plates
        return (70, 70, 70) if state == 0 else (120, 120, 120)
    hue = hue + (index * 23) % 60 - 30            # neighbours differ in shade and a little in hue
    v = 0.45 if kind in (BG, FRAME) else 0.85
    s = 0.55 if kind in (BG, FRAME) else 0.75
    if state:
        s, v = s * 0.5, min(1.0, v + 0.15)        # pressed / second state: paler
    return hsv(hue, s, v)


def text_colour(rgb):
    lum = 0.299 * rgb[0] + 0.587 * rgb[1] + 0.114 * rgb[2]
    return (0, 0, 0) if lum > 140 else (255, 255, 255)


_fonts = {}


def font(size):
    if size not in _fonts:
        _fonts[size] = ImageFont.truetype(FONT, size)
    return _fonts[size]


def fit_text(draw, text, w, h, largest=28):
    """The largest font size (7..largest) whose text fits in w x h, or None."""
    size = min(largest, int(h * 0.7))
    while size >= 7:
        l, t, r, b = draw.textbbox((0, 0), text, font=font(size))
        if r - l <= w - 2 and b - t <= h - 2:
            return size
        size -= 1
    return None


def draw_text(draw, text, box, colour, largest=28):
    x0, y0, x1, y1 = box
    size = fit_text(draw, text, x1 - x0, y1 - y0, largest)
    if size is None:
        return
    f = font(size)
    l, t, r, b = draw.textbbox((0, 0), text, font=f)
    draw.text((x0 + (x1 - x0 - (r - l)) // 2 - l, y0 + (y1 - y0 - (b - t)) // 2 - t), text, fill=colour, font=f)


def short(name):
    """A short label from the PNG name: menu/shop/menu_2_16.png -> menu_2_16."""
    base = os.path.basename(name).rsplit(".", 1)[0]
    return base or "?"


def render(rec, family, index, detail=2):
    """PNG bytes of one record. detail 2 = with its label, 1 = without text, 0 = one flat colour."""
    family = rec.family or family
    w, h = max(1, rec.w), max(1, rec.h)
    fill = family_colour(family, index, rec.kind, rec.state)
    ink = text_colour(fill)
    transparent = rec.kind in (SPRITE, GROUND, FRAME) and detail > 0
    # palette image: 0 = ground, 1 = fill, 2 = ink, 3.. = cell shades
    pal = [(0, 0, 0), fill, ink]
    img = Image.new("P", (w, h), 0 if transparent else 1)
    draw = ImageDraw.Draw(img)
    draw.fontmode = "1"
    label = rec.word if rec.word is not None else short(rec.name)
    if detail == 0:
        pass
    elif rec.kind in (SHEET, DIGITS):
        n = rec.frames
        cols = rec.cols
        rows = (n + cols - 1) // cols
        for k in range(n):
            shade = family_colour(family, index + k * 3, rec.kind, 0)
            pal.append(shade)
            cx, cy = k % cols, k // cols
            cell = (w * cx // cols, h * cy // rows, w * (cx + 1) // cols - 1, h * (cy + 1) // rows - 1)
            draw.rectangle(cell, fill=len(pal) - 1)
            if detail >= 2:
                pal_ink = text_colour(shade)
                pal.append(pal_ink)
                text = rec.glyphs[k] if rec.glyphs else str(k)
                draw_text(draw, text, (cell[0], cell[1], cell[2] + 1, cell[3] + 1), len(pal) - 1)
    elif rec.kind == SPRITE:
        draw.ellipse((0, 0, w - 1, h - 1), fill=1)
        if detail >= 2:
            inset = (w // 6, h // 6, w - w // 6, h - h // 6)
            draw_text(draw, label, inset, 2, largest=16)
    elif rec.kind in (BAR, FLASH):
        pass
    elif rec.kind == FRAME:
        x0, y0, x1, y1 = rec.window
        draw.rectangle((0, 0, w - 1, h - 1), fill=1)
        draw.rectangle((x0, y0, x1 - 1, y1 - 1), fill=0)
        if detail >= 2 and y0 >= 8:
            draw_text(draw, label, (0, 0, w, y0), 2, largest=20)
    elif rec.kind == GROUND:
        draw.rectangle((0, max(0, h - 120), w - 1, h - 1), fill=1)
        if detail >= 2:
            draw_text(draw, label, (0, max(0, h - 120), w, h), 2, largest=24)
    else:
        if rec.kind != BG and w >= 8 and h >= 8:
            # a darker rim so that boxes and buttons stand out on their ground
            pal.append(tuple(int(c * 0.6) for c in fill))
            draw.rectangle((0, 0, w - 1, h - 1), fill=len(pal) - 1)
            r = max(2, min(w, h) // 6)
            draw.rounded_rectangle((1, 1, w - 2, h - 2), radius=r, fill=1)
        if detail >= 2:
            largest = 28 if rec.kind in (BTN, WORD) or rec.word else 14
            if rec.kind == BG or rec.marks:
                draw_text(draw, label, (0, 0, w, min(h, 40)), 2, largest=20)
            elif rec.top and h >= 120:
                draw_text(draw, label, (4, 4, w - 4, max(8, h // 3)), 2, largest=largest)
            else:
                draw_text(draw, label, (2, 2, w - 2, h - 2), 2, largest=largest)
            if rec.marks:
                mark = family_colour(family, index + 2, BTN)
                pal.extend([mark, text_colour(mark)])
                for (x0, y0, x1, y1), word in rec.marks:
                    draw.rectangle((x0 + 2, y0 + 2, x1 - 3, y1 - 3), fill=len(pal) - 2)
                    draw_text(draw, word, (x0, y0, x1, y1), len(pal) - 1, largest=22)
    flat = []
    for c in pal[:256]:
        flat.extend(c)
    img.putpalette(flat)
    out = io.BytesIO()
    if rec.kind == FLASH and detail > 0:
        img.save(out, "PNG", optimize=True, transparency=bytes([0, 90, 160]))   # fill at about a third
    elif transparent:
        img.save(out, "PNG", optimize=True, transparency=0)
    else:
        img.save(out, "PNG", optimize=True)
    return out.getvalue()


def encode(rec, family, index, room=None):
    """The richest rendering that fits in `room` bytes (4 of them for the length), or raise."""
    for detail in (2, 1, 0):
        data = render(rec, family, index, detail)
        if room is None or len(data) + 4 <= room:
            return data
    for data in (tiny_png(rec.w, rec.h, family_colour(family, index, BAR)), tiny_png(rec.w, rec.h, None)):
        if room is None or len(data) + 4 <= room:
            return data
    raise SystemExit("record %s (%dx%d) needs %d bytes, only %d before the next offset"
                     % (rec.name, rec.w, rec.h, len(data) + 4, room))


def tiny_png(w, h, rgb):
    """The smallest PNGs we write by hand: 1 bit per pixel, one colour (rgb), or plain black (rgb None)."""
    def chunk(kind, body):
        return (len(body).to_bytes(4, "big") + kind + body
                + zlib.crc32(kind + body).to_bytes(4, "big"))
    raw = b"".join(b"\0" + b"\0" * ((w + 7) // 8) for _ in range(h))
    colour_type = 0 if rgb is None else 3
    head = chunk(b"IHDR", w.to_bytes(4, "big") + h.to_bytes(4, "big") + bytes([1, colour_type, 0, 0, 0]))
    palette = b"" if rgb is None else chunk(b"PLTE", bytes(rgb))
    return (b"\x89PNG\r\n\x1a\n" + head + palette + chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b""))


# ---------------------------------------------------------------------------------------------------------------
# What each bin holds
# ---------------------------------------------------------------------------------------------------------------
# A bin is either T(table, {index: R}) - records at the entries of an OffsetTables array - or L({offset: R}) - records
# at literal offsets that Assets.java (or another caller) passes.  An index that a T bin does not list gets a plain
# box sized from its original record.  The loops below mirror the loops in Assets.java: where Assets reads entry
# `9 - i` for part i, so do they.

def auto_size(room):
    """Default side for a record whose use fixes no size: about sqrt(bytes of the original record)."""
    if room is None:
        return 48
    return max(12, min(200, int(math.sqrt(room) * 0.8)))


class T:
    def __init__(self, table, recs, family=None):
        self.table, self.recs, self.family = table, recs, family


class L:
    def __init__(self, recs, family=None):
        self.recs, self.family = recs, family


BINS = {}


def bin_(path, spec):
    BINS[path] = spec


# --- menu: logo and loading (TotoSurfaceView: splash centred, loading picture at 162,360) ---------------------------
bin_("gy/menu/lo.bin", L({0: R("logo.png", 300, 160, BOX, word="LOGO"),
                          21473: R("load.png", 156, 80, BOX, word="LOADING")}))

# --- main menu (GameScreen): background, 3 falling title pieces at x 45/175/295, title strip at 68,241, the four
# buttons at 67,293 (touch rects 66..412 x 294..610), pressed highlights at slotOffsets; exit dialog at 101,309 ------
_main = {10: R("menu/menu_0.png", 480, 800, BG, word="MAIN MENU")}
for _i, (_w, _h, _word) in enumerate([(120, 110, "T1"), (110, 110, "T2"), (120, 110, "T3"),
                                      (344, 52, "MENU"),
                                      (346, 317, None),
                                      (218, 158, "AWARD"), (172, 157, "PLAY"), (171, 204, "SHOP"), (172, 156, "SET")]):
    _main[9 - _i] = R("menu/menu_0_%d.png" % (_i + 1), _w, _h, BTN, word=_word, state=1 if _i >= 5 else 0)
# menu_0_5 is the block of four buttons: a 2x2 sheet whose cells carry the buttons' words
_main[9 - 4] = R("menu/menu_0_5.png", 346, 317, SHEET, frames=4, cols=2, glyphs=["SET", "PLAY", "SHOP", "AWARD"])
_main[0] = R("menu/menu_5.png", 280, 190, BOX, word="EXIT?", top=True)
bin_("gy/menu/menu_0.bin", T("menuOffsets", _main))
bin_("gy/menu/yesno.bin", L({0: R("pause/pause_8.png", 84, 45, BTN, word="YES"),
                             1285: R("pause/pause_7.png", 84, 45, BTN, word="NO")}, family="menu"))

# --- settings / about (GameScreen stage 4, effects2/SubScene): background, 9 UFO frames, 6 singles, 12 about pages -
_ufo = {15: R("menu/menu_4.png", 480, 800, BG, word="SETTINGS")}
# effects2/SubScene draws frame 0 as the base, 1 as a panel, 2..3 blink at +26,+27, 4..6 are icons at +70/+146/+222,
# 7..8 sweep across as banners
for _i, (_w, _h, _kind) in enumerate([(300, 260, BOX), (300, 200, BOX), (60, 60, SPRITE), (60, 60, SPRITE),
                                      (70, 70, BTN), (70, 70, BTN), (70, 70, BTN), (200, 40, BOX), (200, 40, BOX)]):
    _ufo[14 - _i] = R("menu/ufo/menu_4_%d.png" % (11 + _i), _w, _h, _kind, word="U%d" % _i, top=True)
for _k, (_name, _w, _h, _kind, _word) in enumerate([("menu_4_20", 72, 75, BTN, "UFO"), ("menu_4_21", 80, 45, BTN, "BACK"),
                                                   ("menu_4_22", 60, 60, SPRITE, "G1"), ("menu_4_23", 60, 60, SPRITE, "G2"),
                                                   ("menu_4_24", 60, 60, SPRITE, "G3"), ("menu_4_25", 60, 60, SPRITE, "G4")]):
    _ufo[5 - _k] = R("menu/ufo/%s.png" % _name, _w, _h, _kind, word=_word)
for _i in range(12):
    _ufo[27 - _i] = R("menu/about/about_%d.png" % (10 + _i), 400, 300, BOX, word="ABOUT %d" % (_i + 1))
bin_("gy/menu/ufo.bin", T("ufoOffsets", _ufo))

# --- award panel (wifis.screen.AwardScreen): background, icons drawn into 80x80 cells, close/rank buttons drawn
# into 150x60 rects; awardmenunum.bin holds the award digit sheet (10 cells, width/10 = one digit) and its colon --
_award = {15: R("menu/awardMenu/menu_3.png", 480, 800, BG, word="AWARDS"),
          14: R("menu/awardMenu/menu_3_1.png", 400, 120, BOX, top=True),
          12: R("menu/awardMenu/menu_3_12.png", 200, 40, BOX),
          7: R("menu/awardMenu/menu_3_2.png", 300, 100, BOX),
          5: R("menu/awardMenu/menu_3_4.png", 100, 40, BOX),
          6: R("menu/awardMenu/menu_3_3.png", 100, 40, BOX),
          10: digits("menu/awardMenu/menu_3_15.png", 13, 16),        # drawOrangeNumber cells 13x16
          9: R("menu/awardMenu/menu_3_16.png", 100, 40, BOX),
          2: R("menu/awardMenu/menu_3_7.png", 150, 60, BTN, word="B0"),
          1: R("menu/awardMenu/menu_3_8.png", 150, 60, BTN, word="B1"),
          0: R("menu/awardMenu/menu_3_9.png", 150, 60, BTN, word="B2"),
          11: R("menu/awardMenu/menu_3_14.png", 150, 60, BTN, word="B3"),
          13: R("menu/awardMenu/menu_3_10.png", 150, 60, BTN, word="RANK"),
          8: R("menu/awardMenu/menu_3_17.png", 150, 60, BTN, word="CLOSE"),
          4: R("menu/awardMenu/menu_3_5.png", 80, 80, BOX, word="LOCK"),
          3: R("menu/awardMenu/menu_3_6.png", 80, 80, BOX, word="NEW")}
bin_("gy/menu/awardmenu.bin", T("awardMenuOffsets", _award))
bin_("gy/awardmenu/awardmenunum.bin", T("awardMenuNumOffsets", {
    1: digits("menu/awardMenu/menu_3_11.png", 11, 15),             # drawWordNumber cells 11x15, 10 cells
    0: R("menu/awardMenu/menu_3_13.png", 6, 15, BOX, word=":")}, family="awardmenu"))
for _n in range(26):
    bin_("gy/awardmenu/awa_%d.bin" % (10 + _n), L({0: R("menu/award/award_%d.png" % (10 + _n), 80, 80, BOX,
                                                        word="A%d" % (_n + 1))}))
bin_("gy/awardmenu/awex.bin", T("awardExOffsets", {25 - _j: R("menu/award/award_%d_1.png" % (10 + _j), 80, 80, BOX,
                                                              word="a%d" % (_j + 1), state=1) for _j in range(26)}))
bin_("gy/awardmenu/awget.bin", L({0: R("menu/award/awardget.png", 240, 80, BOX, word="AWARD!")}))

# --- user names (birdname/GameManager through Assets.loadRenameMenu: renameButtons[0..16]); sizes from the places the
# code centres them and the buttons it puts at fixed offsets inside them (rows of 42) -------------------------------
_ren = {3: R("menu/rename/menu0_6.png", 300, 320, BOX, word="USERS", top=True),          # [0] list panel
        2: R("menu/rename/menu0_7.png", 260, 36, BOX, word="", state=1),       # [1] selected row
        1: R("menu/rename/menu0_8.png", 260, 36, BTN, word="+ NEW"),           # [2] add row
        6: R("menu/rename/menu0_13.png", 320, 190, BOX, word="DELETE?", top=True),       # [3] confirm dialog, yes/no at the foot
        5: R("menu/rename/menu0_14.png", 320, 190, BOX, word="NAME TAKEN", top=True),    # [4] notice dialog, OK at +113
        0: R("menu/rename/menu0_9.png", 80, 35, BTN, word="RENAME"),           # [5]
        9: R("menu/rename/menu0_10.png", 80, 35, BTN, word="DELETE"),          # [6]
        8: R("menu/rename/menu0_11.png", 80, 35, BTN, word="OK"),              # [7]
        7: R("menu/rename/menu0_12.png", 80, 35, BTN, word="CLOSE"),           # [8]
        4: R("menu/rename/menu0_15.png", 80, 35, BTN, word="OK"),              # [9]
        11: R("menu/rename/k-4.png", 300, 40, BOX, word=""),                   # [12] plate the name is drawn on
        12: R("menu/rename/k-3.png", 30, 20, BOX, word="v"),                   # [13]
        13: R("menu/rename/k-2.png", 260, 40, BTN, word="", state=1),          # [15] name field, list open
        10: R("menu/rename/k.png", 260, 40, BTN, word="")}                     # [14] name field
bin_("gy/menu/rename.bin", T("renameOffsets", _ren))
bin_("gy/menu/fna.bin", L({0: R("gy/fname.png", 300, 200, BOX, word="YOUR NAME", top=True)}, family="menu"))

# --- ranking (screen/RankingBoard: board centred by width, 5 tabs at +35..+313,+143, close at +372,+569;
# birdname/RankPanel: see below) ----------------------------------------------------------------------------------
bin_("gy/menu/board.bin", T("offsetTable54", {
    6: R("menu/board/b-1.png", 440, 640, BOX, word="RANKING", top=True),
    5: R("menu/board/b-2.png", 55, 40, BTN, word="1"), 4: R("menu/board/b-3.png", 70, 40, BTN, word="2"),
    3: R("menu/board/b-4.png", 80, 40, BTN, word="3"), 2: R("menu/board/b-5.png", 55, 40, BTN, word="4"),
    1: R("menu/board/b-6.png", 55, 40, BTN, word="5"), 0: R("menu/board/b-7.png", 60, 45, BTN, word="X")},
    family="menu"))
# RankPanel centres the panel gx-00 by its width at the caller's y and draws into it: the label gx-01..05 at +151,+241
# with the kind gx-06..08 after it, the bird's name picture at +250,+304, the prompt gx-09 at +174,+351 while no name
# is typed (a typed name is centred on x 240), and the marker gx-10 at +21,+11 inside the picked cell of the grid.
# Its touch rects are screen places: name field 110..370 x 340..380, grid 3 x 5 cells of 109x37 from 77,419, submit
# 160..340 x 650..725 (the submit button has no picture of its own).  The marker (panel x + grid x) meets the touched
# cell only when the panel starts at x 0, so the panel is 480 wide and carries the field, the cells and the button.
_bn_marks = [((110, 340, 370, 380), "")]
_bn_marks += [((77 + 109 * (_k % 3), 419 + 37 * (_k // 3), 77 + 109 * (_k % 3 + 1), 419 + 37 * (_k // 3 + 1)),
               str(_k + 1)) for _k in range(15)]
_bn_marks += [((160, 650, 340, 725), "SUBMIT")]
_bn = {10: R("menu/birdname/gx-00.png", 480, 745, BOX, word="NAME A BIRD", marks=_bn_marks),
       1: R("menu/birdname/gx-09.png", 132, 18, WORD, word="NO NAME YET"),    # centred in the field: 174 + 66 = 240
       0: R("menu/birdname/gx-10.png", 22, 16, SPRITE, word="")}             # the picked cell's marker
for _i in range(1, 6):
    _bn[10 - _i] = R("menu/birdname/gx-%02d.png" % _i, 60, 30, BOX, word="L%d" % _i)
for _i in range(6, 9):
    _bn[10 - _i] = R("menu/birdname/gx-%02d.png" % _i, 60, 30, BOX, word="K%d" % (_i - 5))
bin_("gy/menu/biname.bin", T("offsetTable58", _bn, family="menu"))

# --- level map (PlayScreen): background, 10 map parts (menu_1_11..20), 20 page parts (menu_1_21..40), stars sheet
# (3 cells 32x43, cell k shows 3-k stars), lock icons (2 blink states), 30 level names ---------------------------
_lev = {10: R("level/menu_1.png", 480, 800, BG, word="LEVEL MAP")}
for _i in range(10):
    _lev[9 - _i] = R("level/menu_1_%d.png" % (11 + _i), 110, 100, BOX, word="PART %d" % _i)
_lev[9 - 8] = R("level/menu_1_19.png", 100, 50, BTN, word="GO")            # drawn at 346,589 (okRect 335..444)
_lev[9 - 9] = R("level/menu_1_20.png", 70, 45, BTN, word="HOME")           # drawn at 52,591 (homeRect 29..112)
bin_("gy/le/lev.bin", T("levelOffsets", _lev))
_leve = {}
for _i, _r in {0: (450, 520, BOX, "INFO"), 1: (48, 48, BOX, "LV"), 2: (80, 60, BTN, "MENU"), 3: (230, 60, BOX, "BAR"),
               4: (250, 60, BOX, "BAR"), 5: (120, 40, BOX, None), 6: (78, 97, BOX, "CELL"),
               10: (114, 100, BOX, None), 12: (40, 40, BTN, "+"),
               13: (40, 40, BOX, None), 16: (120, 40, BOX, None), 17: (410, 40, BOX, "TITLE"),
               18: (100, 60, BTN, None), 19: (100, 60, BTN, None)}.items():
    _leve[19 - _i] = R("level/menu_1_%d.png" % (21 + _i), _r[0], _r[1], _r[2], word=_r[3], top=True)
# hudBitmaps[7]: PlayScreen draws it at 0,0 over the grid pages (modes 2..4) after the title [17] at 34,54, the bar [4]
# at 115,720 and the level cells (x 93..397, the second page sliding in from +400); a frame whose side bands hide the
# cells sliding off the page, open over the title, the cells, the arrows at 145..400,515 and the bar
_leve[19 - 7] = R("level/menu_1_28.png", 480, 800, FRAME, word="GRID FRAME", window=(80, 48, 410, 788))
bin_("gy/le/leve.bin", T("levelExtraOffsets", _leve, family="le"))
bin_("gy/menu/cuppoint.bin", T("cupPointOffsets", {
    0: digits("menu/menu_cup.png", 32, 43, glyphs=["***", "**", "*"]),
    2: R("menu/level/menu_123_0.png", 60, 60, SPRITE, word="LOCK"),
    1: R("menu/level/menu_123_1.png", 60, 60, SPRITE, word="LOCK", state=1)}, family="le"))
bin_("gy/menu/lena.bin", T("levelNameOffsets", {29 - _i: R("levelname/level_name_%d.png" % (10 + _i), 120, 32, WORD,
                                                           word="LEVEL %d" % (_i + 1)) for _i in range(30)},
                           family="word"))
bin_("gy/le/te.bin", L({0: R("levelname/level_name_tennis.png", 100, 32, WORD, word="TENNIS")}, family="word"))
bin_("gy/le/lo.bin", L({0: R("levelname/level_name_love.png", 100, 32, WORD, word="LOVE")}, family="word"))
bin_("gy/le/en.bin", L({0: R("levelname/level_name_endless.png", 120, 32, WORD, word="ENDLESS")}, family="word"))
bin_("gy/le/sh.bin", L({0: R("levelname/level_name_shoot.png", 150, 32, WORD, word="SHOOT")}, family="word"))
bin_("gy/le/nu.bin", L({0: digits("levelname/level_name_num.png", 18, 24)}, family="word"))   # MenuPanel 18x24 cells

# --- items and shop pictures ------------------------------------------------------------------------------------
bin_("gy/menu/item.bin", T("itemOffsets", {36 - _n: R("item/item_%d.png" % (10 + _n), 60, 60, BOX, word="I%d" % _n)
                                           for _n in range(37)}))
for _n in range(4):
    bin_("gy/menu/unlo%d.bin" % _n, L({0: R("item/item_%d.png" % (47 + _n), 60, 60, BOX, word="U%d" % _n)}))
bin_("gy/menu/bite.bin", T("bitemOffsets", {16 - _i: R("bitem/bitem_%d.png" % (10 + _i), 100, 100, BOX,
                                                       word="ITEM %d" % _i) for _i in range(17)}))
_shop = {20: R("menu/menu_2.png", 480, 800, BG, word="SHOP"),
         # GameScene: inventory button at 21,520 (touch 0..117 x 507..577), character animation 3 frames 58x37
         # stacked, panel button at 18,579, start button at 401,593 (touch 379..460 x 583..622)
         19: R("menu_2_10.png", 96, 55, BTN, word="LOCKER"),
         18: sheet("menu/shop/menu_2_11.png", 58, 37, 3, vertical=True),
         13: R("menu/shop/menu_2_16.png", 90, 40, BTN, word="BAG"),
         12: R("menu/shop/menu_2_17.png", 70, 40, BTN, word="GO"),
         # the shop fronts at 150,543 (touch 189..393 x 540..598) and their blinking marks at +24,566 and +62,604;
         # by the sizes of the original records 27 and 29 are the fronts, 26 and 28 the small marks
         3: R("menu/shop/menu_2_26.png", 60, 40, BOX, word="!", state=1),
         2: R("menu/shop/menu_2_27.png", 243, 90, BTN, word="SHOP"),
         1: R("menu/shop/menu_2_28.png", 60, 40, BOX, word="!", state=1),
         0: R("menu_2_29.png", 243, 90, BTN, word="VIP SHOP")}
for _i in range(4):
    _shop[17 - _i] = R("menu/shop/menu_2_%d.png" % (12 + _i), 300, 80, BOX, word="HINT %d" % _i)
for _i in range(8):
    _shop[11 - _i] = R("menu/shop/menu_2_%d.png" % (18 + _i), 300, 80, BOX, word="TIP %d" % _i)
bin_("gy/menu/shop.bin", T("shopOffsets", _shop))
bin_("gy/menu/ndep.bin", L({0: R("zuanjie.png", 60, 60, BOX, word="RING"),
                            2525: R("wangqiupai.png", 60, 60, BOX, word="RACKET"),
                            5177: R("liangjiaoqi.png", 60, 60, BOX, word="FLAG")}))

# --- locker room (GameScene / effects2.MenuPanel): panel, list, arrows, buttons cut into 2 states of 199x58, icons
# every 150 px in the list, info at 152,396, model at 189,119, price tags at 360,411 -----------------------------
_lk = {1: R("lockerroom/yuan_2.png", 60, 30, BOX, word="2"), 0: R("lockerroom/yuan_5.png", 60, 30, BOX, word="5"),
       2: R("lockerroom/yuan_10.png", 60, 30, BOX, word="10")}
for _i, _r in enumerate([(480, 700, BG, "LOCKER"), (130, 510, BOX, ""), (120, 40, BTN, "DOWN"), (199, 116, SHEET, None),
                         (199, 116, SHEET, None), (199, 116, SHEET, None), (199, 116, SHEET, None),
                         (100, 40, BTN, "BACK"), (120, 40, BTN, "UP"), (30, 30, BOX, "NEW"), (125, 45, BTN, "UP"),
                         (125, 45, BTN, "DOWN"), (30, 30, BOX, "ON"), (280, 150, BOX, "BOUGHT"), (280, 150, BOX, "PAY FAILED")]):
    if _r[2] == SHEET:
        _lk[65 - _i] = R("lockerroom/lockerroom_%d.png" % (10 + _i), _r[0], _r[1], SHEET, frames=2, vertical=True,
                         glyphs=[{4: "CHOOSE", 5: "BUY", 6: "BUY PACK"}.get(_i, "")] * 2)
    else:
        _lk[65 - _i] = R("lockerroom/lockerroom_%d.png" % (10 + _i), _r[0], _r[1], _r[2], word=_r[3], top=True,
                         state=1 if _r[3] in ("UP", "DOWN") and _i >= 10 else 0)
# inventoryImages[0] is drawn at the panel's place (0,18 when open) after the list rows, which GameScene and MenuPanel
# clip to the screen area 0..131 x 130..576 over the list ground [1] at +6,+73: a frame open over that area
_lk[65 - 0] = R("lockerroom/lockerroom_10.png", 480, 700, FRAME, word="LOCKER", window=(6, 112, 131, 558))
# the button at +191,+523 (rightArea 189..393 x 540..598): in mode 0 (chosen) [3] is drawn whole, in modes 1..3
# [3 + mode] is drawn by one 199x58 state (pressedTab) of its 2-state sheet: 1 choose, 2 pay, 3 pay for a pack
_lk[65 - 3] = R("lockerroom/lockerroom_13.png", 199, 58, BTN, word="CHOSEN")
for _i in range(13):
    _lk[50 - _i] = R("lockerroom/lockerroom_clothes_%d.png" % (10 + _i), 120, 140, BOX, word="SUIT %d" % _i)
    _lk[37 - _i] = R("lockerroom/lockerroom_explain_%d.png" % (10 + _i), 200, 100, BOX, word="INFO %d" % _i)
    _lk[24 - _i] = R("lockerroom/lockerroom_model_%d.png" % (10 + _i), 130, 260, BOX, word="MODEL %d" % _i)
for _i in range(3):
    _lk[11 - _i] = R("lockerroom/lockerroom_packs_%d.png" % _i, 120, 140, BOX, word="PACK %d" % _i)
    _lk[8 - _i] = R("lockerroom/lockerroom_packs_explain_%d.png" % _i, 200, 100, BOX, word="PINFO %d" % _i)
    _lk[5 - _i] = R("lockerroom/lockerroom_packs_model_%d.png" % _i, 130, 260, BOX, word="PMODEL %d" % _i)
bin_("gy/menu/locker.bin", T("lockerOffsets", _lk, family="menu"))

# --- battle screens: backgrounds, HUD, words ---------------------------------------------------------------------
for _i in range(6):
    bin_("gy/run/ba%d.bin" % _i, L({0: R("run/back/sc_%d.png" % _i, 480, 800, BG, word="SCENE %d" % _i)}, family="run"))
for _i in range(5):
    # GameScreen2's pageImage, moved along a curve by its centre (x - 62, y - 62)
    bin_("gy/run/su%d.bin" % _i, L({0: R("run/back/sc_%d_1.png" % _i, 124, 124, SPRITE, word="SUN %d" % _i)},
                                   family="run"))
bin_("gy/run/cloud.bin", T("cloudOffsets", {9 - _c: R("run/back/sc_cloud_%d.png" % _c, 120, 60, SPRITE,
                                                      word="CLOUD") for _c in range(10)}, family="run"))
bin_("gy/run/move.bin", T("moveOffsets", {
    0: R("word/pause.png", 50, 50, BTN, word="II"),                    # pause button at 4,3
    1: R("fui_pole.png", 480, 230, GROUND, word="GROUND"),             # ground strip at 0,383, birds pass behind
    2: R("fui_2.png", 72, 80, BOX, word="BASE"),                       # at 204,636
    3: R("fui_1.png", 480, 187, BG, word="BAR")}, family="run"))       # bottom bar at 0,613
bin_("gy/run/ro.bin", T("roOffsets", {
    0: R("word/score.png", 80, 24, WORD, word="SCORE"),
    1: R("jingbao.png", 240, 400, FLASH, word="", family="bi"),                     # a quarter flash, mirrored into 4 corners
    2: R("word/highscore.png", 80, 24, WORD, word="BEST"),
    3: R("fui_3.png", 40, 149, BOX, word="HP"),                       # GameScreen2's health bar, cut from 0,0,40,149
    4: R("word/combo.png", 80, 24, WORD, word="COMBO"),
    5: R("arrow.png", 150, 60, SPRITE, word="->")}, family="word"))
bin_("gy/run/ready.bin", T("readyOffsets", {2 - _i: R("run/ready_%d.png" % _i, _w, 120, WORD, word=_t)
                                            for _i, (_w, _t) in enumerate([(182, "3"), (148, "2"), (94, "1")])},
                           family="word"))
bin_("gy/run/gametips.bin", T("gameTipsOffsets", {2 - _i: R("run/gametips_%d.png" % _i, 430, 130, BOX,
                                                            word="TIP %d" % (_i + 1)) for _i in range(3)},
                              family="run"))
_hecu = {13 - _i: R("hel/helpcue_%d.png" % _i, 200, 80, BOX, word="HELP %d" % _i) for _i in range(14)}
_hecu[13 - 9] = digits("hel/helpcue_9.png", 16, 20, glyphs="123456")     # effects3/ScoreDisplay: 6 cells 16x20
bin_("gy/run/hecu.bin", T("helpCueOffsets", _hecu, family="run"))
bin_("gy/run/neit.bin", T("newItemOffsets", {6 - _i: R("run/newitem_%d.png" % _i, 240, 160, BOX, word="NEW %d" % _i)
                                             for _i in range(7)}, family="run"))
# the loadout bag (GameScreen2 / GameScene panelImages, panel at slideX, 98): 0 the panel, 1..3 tabs at +332 beside it,
# 5..8 buttons near +107..+138,+482..+493, 9 a title at +4,-17, 10..11 alerts at 149,355
_bag = {}
for _i, _r in enumerate([(332, 560, BOX, "BAG"), (100, 95, BTN, "TAB 1"), (100, 95, BTN, "TAB 2"), (100, 95, BTN, "TAB 3"),
                         (100, 95, BTN, "TAB"), (250, 60, BOX, ""), (100, 50, BTN, "GO"), (250, 60, BOX, ""),
                         (100, 50, BTN, "OK"), (300, 40, WORD, "LOADOUT"), (182, 90, BOX, "ALERT 1"),
                         (182, 90, BOX, "ALERT 2")]):
    _bag[11 - _i] = R("bag/bag_%d.png" % (10 + _i), _r[0], _r[1], _r[2], word=_r[3], top=True)
bin_("gy/run/bag.bin", T("bagOffsets", _bag, family="run"))
# radish_0..2: the two guns (boss/Boss at x 123 and 355) by hover height; fui_4: the 64 wide bullet-slot frame at x,710
_dep = {5: R("run/mmc_0.png", 60, 60, SPRITE, word="M0"), 4: R("run/mmc_1.png", 60, 60, SPRITE, word="M1"),
        0: R("run/san.png", 40, 40, SPRITE, word="S"), 6: R("fui_4.png", 64, 64, BOX, word=""),
        3: R("run/radish_0.png", 60, 74, SPRITE, word="R0"), 2: R("run/radish_1.png", 60, 74, SPRITE, word="R1"),
        1: R("run/radish_2.png", 60, 74, SPRITE, word="R2")}
bin_("gy/run/depot.bin", T("depotOffsets", _dep, family="run"))
bin_("gy/run/gro.bin", L({0: R("ground.png", 480, 613, GROUND, word="GROUND")}, family="run"))   # at 0,118
bin_("gy/run/lov.bin", T("loveOffsets", {4 - _i: R("love_%d.png" % _i, 60, 56, SPRITE, word="L%d" % _i)
                                         for _i in range(5)}, family="run"))
_hete = {16: R("arrow_01.png", 172, 172, SPRITE, word="AIM"),        # LaunchScene power ring at 154,631
         14: R("cheng.png", 16, 16, SPRITE, word="x"),                # LevelScene: times sign at 52,776, count at 69
         18: R("angle_00.png", 8, 8, BAR), 17: R("angle_01.png", 12, 12, SPRITE, word="o"),
         10: R("hel/helpcue_14.png", 200, 80, BOX, word="HELP"), 15: R("back_top.png", 50, 50, BTN, word="II")}
for _i in range(3):
    _hete[13 - _i] = R("egg_%d.png" % (10 + _i), 70, 80, SPRITE, word="EGG")
for _i in range(10):
    _hete[9 - _i] = R("z_%d.png" % (10 + _i), 30, 30, SPRITE, word="z")
bin_("gy/run/hete.bin", T("heteOffsets", _hete, family="run"))
_shot = {4: R("shoot/shoottop.png", 480, 69, BG, word="SHOOT"),
         3: R("shoot/shoot_10.png", 100, 40, BOX), 2: R("shoot/shoot_11.png", 24, 24, SPRITE),
         1: R("shoot/shoot_12.png", 28, 26, SPRITE), 0: R("shoot/shoot_13.png", 8, 20, BAR),
         # GameScreen3 blinks black_0 at 0,0 and mirrored into the other three corners while the screen shakes
         6: R("shoot/black_0.png", 160, 160, SPRITE, word="!"), 5: R("shoot/black_1.png", 40, 40, BAR)}
bin_("gy/run/shot.bin", T("shotOffsets", _shot, family="run"))
_shot2 = {0: R("shoot/tu.png", 40, 40, SPRITE, word="T"), 6: R("shoot/phone_0.png", 60, 90, BOX, word="P0"),
          5: R("shoot/phone_1.png", 60, 90, BOX, word="P1", state=1)}
for _i in range(4):
    _shot2[4 - _i] = R("shoot/shoot_cue_%d.png" % _i, 300, 120, BOX, word="CUE %d" % _i)
bin_("gy/run/shot2.bin", T("shot2Offsets", _shot2, family="run"))

# --- the player (LaunchScene): body sheet 7 frames 106x130, arm sheet 5 frames 18x38 ------------------------------
for _c in range(10, 23):
    bin_("gy/ra/rab_%d.bin" % _c, L({0: sheet("rabbit/rab_%d.png" % _c, 106, 130, 7)}, family="ra"))
for _c in [10] + list(range(12, 23)):
    bin_("gy/ra/rab_arm_%d.bin" % _c, L({0: sheet("rabbit/rab_arm_%d.png" % _c, 18, 38, 5)}, family="ra"))
bin_("gy/ra/rabbit_0_10.bin", L({0: R("rabbit/rabbit_0_10.png", 30, 30, SPRITE, word="+")}, family="ra"))
bin_("gy/ra/rabbit_0_11.bin", L({0: R("rabbit/rabbit_0_11.png", 30, 30, SPRITE, word="+", state=1)}, family="ra"))
bin_("gy/ra/qiang.bin", L({0: R("rabbit/qiang.png", 60, 40, SPRITE, word="GUN")}, family="ra"))
bin_("gy/ra/tu.bin", T("tuOffsets", {6 - _i: R("rabbit/tu_%d.png" % (_i + 1), 60, 60, SPRITE, word="T%d" % _i)
                                     for _i in range(7)}, family="ra"))
bin_("gy/ra/tujq.bin", T("tujqOffsets", {6 - _i: R("rabbit/tujq_%d.png" % (_i + 1), 60, 60, SPRITE, word="J%d" % _i)
                                         for _i in range(7)}, family="ra"))
bin_("gy/ra/lks.bin", T("lksOffsets", {4 - _i: R("rabbit/lks_%d.png" % (_i + 1), 60, 60, SPRITE, word="K%d" % _i)
                                       for _i in range(5)}, family="ra"))
_rao = {8: R("run/rabbit/rabbit_gun_0.png", 60, 40, SPRITE, word="G0"),
        7: R("run/rabbit/rabbit_gun_1.png", 70, 50, SPRITE, word="G1")}
for _i in range(8):
    _rao[16 - _i] = R("run/rabbit/rabbit_gas_%d.png" % _i, 40, 40, SPRITE, word="g%d" % _i)
for _i, (_w, _h) in enumerate([(60, 90), (170, 170), (46, 150)]):
    _rao[29 - _i] = R("run/rabbit/dandong-%d.png" % _i, _w, _h, BOX, word="D%d" % _i)
bin_("gy/run/rao.bin", T("raoOffsets", _rao, family="ra"))

# --- skills -------------------------------------------------------------------------------------------------------
bin_("gy/skill/skillcard.bin", T("skillCardOffsets", {7 - _i: R("skill/ski_%d.png" % _i, 70, 90, BOX,
                                                               word="SKILL %d" % _i) for _i in range(8)}))
# StormSkill: a countdown icon at 2,35 and a quarter flash mirrored into 4 corners about 240,228
bin_("gy/skill/skilltime.bin", T("skillTimeOffsets", {1: R("skill/ski_4_1.png", 40, 40, SPRITE, word="T"),
                                                      0: R("skill/ski_4_2.png", 240, 228, FLASH, word="")},
                             family="skill"))
# TouchSkill: cards 3 frames 68x79, icon 2 frames 60x65
bin_("gy/skill/skilldian.bin", T("skillDianOffsets", {1: sheet("skill/d-1.png", 68, 79, 3),
                                                      0: sheet("skill/d-2.png", 60, 65, 2)}, family="skill"))
bin_("gy/skill/skillcao.bin", L({0: sheet("skill/ski_3_1.png", 93, 41, 3, vertical=True)}, family="skill"))  # WallSkill
bin_("gy/skill/skillmush.bin", L({0: R("skill/ski_0_1.png", 60, 60, SPRITE, word="POTION")}, family="skill"))
bin_("gy/skill/skilltutu.bin", L({0: sheet("bu/bu5_0.png", 126, 185, 3)}, family="skill"))   # Banner: 3 frames 126x185

# --- end boards (BoardView, origin 45,351): board 390x229 revealed from the bottom, a title above it (win_0, over_0),
# list and rank words side by side at +72,-27, an expression badge centred at +188, buttons at +63/+162/+263 near
# +126, OK at 150,692; over_1 is read through the source rect (0,206)-(183,212) -----------------------------------
bin_("gy/en/end.bin", T("endOffsets", {3: R("newwin/end/end_0.png", 390, 229, BOX, word="RESULT", top=True),
                                       2: R("newwin/end/end_1.png", 50, 20, BOX, word="NEW"),
                                       1: R("newwin/end/end_2.png", 100, 60, BTN, word="MAP"),
                                       0: R("newwin/end/end_3.png", 100, 60, BTN, word="AGAIN")}))
bin_("gy/en/enwi.bin", T("endWinOffsets", {1: R("newwin/endwin/win_0.png", 390, 120, WORD, word="YOU WIN"),
                                           0: R("newwin/endwin/win_1.png", 60, 60, BTN, word="NEXT")}, family="en"))
bin_("gy/en/enov.bin", T("endOverOffsets", {1: R("newwin/endover/over_0.png", 390, 120, WORD, word="GAME OVER"),
                                            0: R("newwin/endover/over_1.png", 183, 212, BOX, word="TIME")},
                         family="en"))
bin_("gy/en/expr.bin", T("exprOffsets", {14 - _i: R("end/win_expr_%d.png" % (10 + _i), 60, 40, SPRITE,
                                                    word="E%d" % _i) for _i in range(15)}, family="en"))
_lr = {}
for _i in range(5):
    _lr[7 - _i] = R("end/win_list_%d.png" % _i, 100, 24, WORD, word="LIST %d" % _i)
for _i in range(3):
    _lr[2 - _i] = R("end/win_rank_%d.png" % _i, 80, 24, WORD, word="#%d" % (_i + 1))
bin_("gy/en/listrank.bin", T("listRankOffsets", _lr, family="en"))
bin_("gy/en/los.bin", T("loseOffsets", {4: R("end/lose_0.png", 320, 200, BOX, word="LOSE", top=True),
                                        3: R("end/lose_1.png", 320, 200, BOX, word="LOSE 2", top=True),
                                        2: R("end/lose_2.png", 284, 60, WORD, word="TRY AGAIN"),
                                        1: R("end/lose_3.png", 100, 60, BTN, word="MAP"),
                                        0: R("end/lose_4.png", 100, 60, BTN, word="AGAIN")}))
_nam = {1: R("end/lose_beat_0.png", 120, 40, WORD, word="BEATEN"), 0: R("end/lose_beat_1.png", 120, 40, WORD,
                                                                        word="BEATEN", state=1)}
for _i in range(15):
    _nam[16 - _i] = R("end/bird_name_%d.png" % (10 + _i), 80, 24, WORD, word="BIRD %d" % (_i + 1))
bin_("gy/en/nam.bin", T("nameOffsets", _nam, family="en"))
bin_("gy/en/pause.bin", T("pauseOffsets", {
    8: R("pause/pause_1.png", 280, 260, BOX, word="PAUSE",             # MenuPanel panel at 0,-22; sound and music
         marks=[((22, 42, 92, 97), "SOUND"), ((139, 42, 210, 97), "MUSIC")]),  # rows with their toggles at 94 and 212
    7: R("pause/pause_2.png", 104, 30, WORD, word="RESUME"),           # 88,89
    6: R("pause/pause_3.png", 104, 30, WORD, word="END"),              # 87,138
    5: R("pause/pause_4.png", 104, 30, WORD, word="QUIT"),             # 87,186
    4: digits("pause/pause_5.png", 34, 27, glyphs=["ON", "OFF"]),      # toggle, 2 cells 34x27
    3: R("pause/pause_6.png", 280, 190, BOX, word="QUIT?", top=True),            # dialog at 0,28
    2: R("pause/pause_7.png", 84, 45, BTN, word="NO"),                 # 196,132
    1: R("pause/pause_8.png", 84, 45, BTN, word="YES"),                # 44,132
    0: R("pause/pause_9.png", 280, 190, BOX, word="END?", top=True)}))
bin_("gy/en/yimaobutton.bin", T("yimaoButtonOffsets", {1: R("yimaobutton_0.png", 180, 60, BTN, word="OK"),
                                                       0: R("yimaobutton_1.png", 180, 60, BTN, word="OK", state=1)},
                                family="en"))
bin_("gy/en/col.bin", L({0: R("word/num_0_1.png", 10, 30, WORD, word=":")}, family="en"))   # BoardView colon

# --- digit sheets (NumberRenderer) ------------------------------------------------------------------------------
bin_("gy/word/num.bin", T("numOffsets", {
    0: digits("word/num_2.png", 11, 15, glyphs="+0123456789"),         # drawTinyNumber: 11 cells, cell 0 the sign
    1: digits("word/num_1.png", 26, 36),                               # drawLargeNumber
    2: digits("word/num_0.png", 13, 17),                               # drawSmallNumber
    3: digits("word/menu_2_num.png", 13, 17)}, family="word"))        # drawAltNumber
bin_("gy/word/caozuo.bin", T("caozuoOffsets", {29 - _i: R("word/caozuo_%d.png" % (10 + _i), 160, 40, WORD,
                                                         word="WORD %d" % _i) for _i in range(30)}, family="word"))
bin_("gy/word/baoji.bin", L({0: R("baoji.png", 100, 40, WORD, word="CRIT")}, family="word"))

# --- birds (wifis/game/items: PlayerSprite.setAnimation cuts the body picture into 4 frames and the head picture into
# 4; the first body frame is the bird's hit rectangle) ------------------------------------------------------------
def body(name, word, n=4):
    return R(name, n * 70, 60, SHEET, frames=n, glyphs=[word] * n)


def head(name, word, n=4):
    return R(name, n * 40, 40, SHEET, frames=n, glyphs=[word] * n)


for _bin, _n, _b, _h in [("mq", 0, 3632, 0), ("xq", 1, 3967, 0), ("gz", 2, 3446, 0), ("yw", 5, 3813, 0),
                         ("mt", 7, 4162, 0)]:
    bin_("gy/bi/%s.bin" % _bin, L({_b: body("bird/ene%d_0.png" % _n, "B%d" % _n),
                                   _h: head("bird/ene%d_1.png" % _n, "h%d" % _n)}, family="bi"))
bin_("gy/bi/yy.bin", L({4179: body("bird/ene6_0.png", "B6"), 0: head("bird/ene6_1.png", "h6")}, family="bi"))
bin_("gy/bi/yz.bin", T("yzOffsets", {2: body("bird/ene3_0.png", "B3"), 1: head("bird/ene3_1.png", "h3"),
                                     0: R("bird/ene3_2.png", 50, 50, SPRITE, word="p3"),
                                     4: body("bird/ene12_0.png", "B12", 2), 3: head("bird/ene12_1.png", "h12", 2)},
                     family="bi"))
for _bin, _n, _tab in [("wy", 11, "wyOffsets"), ("fn", 4, "fnOffsets")]:
    _r = {6: body("bird/ene%d_0.png" % _n, "B%d" % _n), 5: head("bird/ene%d_1.png" % _n, "h%d" % _n)}
    for _j in range(5):
        _r[4 - _j] = R("bird/ene%d_%d.png" % (_n, _j + 2), 50, 50, SPRITE, word="p%d" % _j)
    bin_("gy/bi/%s.bin" % _bin, T(_tab, _r, family="bi"))
_kq = {6: body("bird/ene8_0.png", "B8"), 5: head("bird/ene8_1.png", "h8")}
for _j in range(5):
    _kq[4 - _j] = R("bird/ene8_%d.png" % (_j + 3), 50, 50, SPRITE, word="p%d" % _j)
bin_("gy/bi/kq.bin", T("kqOffsets", _kq, family="bi"))
_dy = {8: body("bird/ene10_0.png", "B10", 5), 4: head("bird/ene10_4.png", "h10")}
for _j in range(3):
    _dy[7 - _j] = R("bird/ene10_%d.png" % (_j + 1), 50, 50, SPRITE, word="a%d" % _j)
for _j in range(4):
    _dy[3 - _j] = R("bird/ene10_%d.png" % (_j + 5), 50, 50, SPRITE, word="b%d" % _j)
bin_("gy/bi/dy.bin", T("dyOffsets", _dy, family="bi"))
bin_("gy/bi/tj.bin", L({6124: body("bird/tuj-1.png", "T1"), 0: head("bird/tuj-2.png", "t2")}, family="bi"))
bin_("gy/bi/xh.bin", L({6474: body("bird/xianhe-1.png", "X1"), 797: head("bird/xianhe-2.png", "x2"),
                        0: head("bird/xianhe-3.png", "x3")}, family="bi"))
bin_("gy/bi/th.bin", L({9780: body("bird/ene9_0.png", "B9", 5), 3375: head("bird/ene9_1.png", "h9"),
                        0: R("bird/ene9_2.png", 50, 50, SPRITE, word="p9")}, family="bi"))
_fh = {27: body("bird/fh/fh-11.png", "F11"), 26: head("bird/fh/fh-12.png", "f12")}
for _j in range(11):
    _fh[10 - _j] = R("bird/fh/fh-%d.png" % (_j + 28), 60, 60, SPRITE, word="c%d" % _j)
for _j in range(3):
    _fh[18 - _j] = R("bird/fh/fh-%d.png" % (_j + 20), 60, 60, SPRITE, word="b%d" % _j)
for _j in range(7):
    _fh[25 - _j] = R("bird/fh/fh-%d.png" % (_j + 13), 60, 60, SPRITE, word="a%d" % _j)
for _j in range(5):
    _fh[15 - _j] = R("bird/fh/fh-%d.png" % (_j + 23), 60, 60, SPRITE, word="d%d" % _j)
bin_("gy/bi/fh.bin", T("fhOffsets", _fh, family="bi"))
# the giant bird (type 15, BoxItem): body cut into 4 frames, head into 7
bin_("gy/bi/ly.bin", L({54593: R("bird/boss_0.png", 4 * 120, 110, SHEET, frames=4, glyphs=["BOSS"] * 4),
                        21556: R("bird/boss_1.png", 7 * 60, 60, SHEET, frames=7, glyphs=["b"] * 7),
                        0: sheet("bird/boss_2.png", 136, 103, 8)}, family="bi"))     # PlayerSprite spin, 8 frames
bin_("gy/bi/lydie.bin", L({0: R("bird/boss_die", 120, 100, SPRITE, word="BOSS")}, family="bi"))
bin_("gy/bi/birdpublic.bin", T("birdPublicOffsets", {
    # bird_dian: RingEffect's splash, 8 frames 77x42 stacked; shit_0..2: the sheets that boss/Boss (the guns) and
    # paddle/Paddle cut into 3 frames of 33x50, 42x49 and 30x51
    5: R("bird/eneleg_0.png", 20, 20, SPRITE, word=""), 6: sheet("bird/bird_dian.png", 77, 42, 8, vertical=True),
    4: sheet("bird/shit_0.png", 33, 50, 3), 3: sheet("bird/shit_1.png", 42, 49, 3),
    2: sheet("bird/shit_2.png", 30, 51, 3), 1: R("bird/tuj-3.png", 60, 60, SPRITE, word="t3"),
    0: R("bird/tuj-4.png", 60, 60, SPRITE, word="t4")}, family="bi"))
_hp = {}
for _i in range(5):
    _hp[7 - _i] = R("bird/enehp_%d.png" % _i, 40, 6, BAR)           # records of about 100 bytes: one flat bar each
for _i in range(3):
    _hp[2 - _i] = R("effe/mxx_%d.png" % _i, 40, 20, SPRITE, word="*")
bin_("gy/bi/hpswoon.bin", T("hpSwoonOffsets", _hp, family="bi"))
_bl = {}
for _slot, _idx in enumerate([22, 21, 15, 14, 13, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0, 20, 19, 18, 17, 16]):
    _bl[_idx] = R("bird/blast/%d" % _slot, 70, 70, SPRITE, word="*")
bin_("gy/bi/blast.bin", T("blastOffsets", _bl, family="ef"))
bin_("gy/bi/blastSd.bin", T("blastSdOffsets", {_k: R("blastSd %d" % _k, 70, 70, SPRITE, word="*") for _k in range(5)},
                            family="ef"))

# --- bullets (bu*): wifis/bullet classes draw a card's picture at the shot's corner; setInit(x, y) puts the centre at
# x, y, so a single picture is 2x by 2y.  Sheets: SegmentedBarSprite 4 frames 28x101, ChargeSprite 3 frames 39x42,
# SpinnerIcon 4 frames 85x63, ProgressBarSprite 6 frames 34x99 and 6 frames 28x63, RouterSprite's two pieces cut at
# (0,0,49,38) and (51,0,92,37).  Which class draws which card: the type table of ../shared/gaps/actors.md 1.1. -------
def shot(name, w, h, word=None):
    return R("bu/%s.png" % name, w, h, SPRITE, word=word or name.replace("bu", "").split("_")[0])


def shot_sheet(name, fw, fh, n):
    return R("bu/%s.png" % name, fw * n, fh, SHEET, frames=n)


for _bin, _recs in [("shi", {0: shot("bu1_0", 46, 42)}), ("xue", {0: shot("bu1_0", 46, 42)}),
                    ("zhuan", {6298: shot("bu2_0", 62, 54), 0: shot_sheet("bu2_1", 46, 38, 2)}),
                    ("wang", {0: shot("bu3_0", 50, 50)}),
                    ("fei", {19369: shot("bu7_0", 28, 70), 0: shot_sheet("bu7_2", 28, 101, 4)}),
                    ("chui", {0: shot("bu4_0", 38, 56)}),
                    ("qi", {23014: shot("bu6_0", 60, 60), 0: shot("bu6_1", 60, 60)}),
                    ("pu", {4996: shot("bu9_0", 36, 50), 4604: shot("bu9_1", 14, 14), 0: shot("bu9_2", 36, 50)}),
                    ("xi", {41032: shot("bu8_0", 52, 74), 0: shot("bu8_4", 52, 74)}),
                    ("cheng", {15280: shot("bu12_0", 54, 52), 0: R("bu/bu12_1.png", 141, 139, BOX, word="12")}),
                    ("zhu", {10942: shot("bu11_0", 46, 42), 0: shot("bu11_1", 46, 42)}),
                    ("xiang", {4174: shot("bu15_0", 62, 64), 0: shot("bu15_1", 52, 66)}),
                    ("yi", {0: shot("bu10_0", 54, 62)}),
                    ("dan", {3906: shot("bu14_0", 48, 44), 0: shot("bu14_1", 48, 44)}),
                    ("pi", {3976: shot("bu13_0", 40, 50), 0: shot_sheet("bu13_1", 39, 42, 3)}),
                    ("ping", {12469: shot("bu16_0", 84, 62), 0: shot_sheet("bu16_1", 85, 63, 4)}),
                    ("ding", {0: shot("bu19_0", 40, 58)}),
                    ("you", {3998: shot("bu17_0", 40, 60), 2889: shot("bu17_2", 16, 22), 0: shot("bu17_3", 16, 22)}),
                    ("shua", {1829: shot("bu18_0", 28, 64), 0: shot("bu18_1", 28, 64)}),
                    ("huo", {24097: shot_sheet("bu20_0", 34, 99, 6), 4616: shot_sheet("bu20_1", 28, 63, 6),
                             0: shot("bu20_3", 40, 40)}),
                    ("jiqizhadan", {15076: shot("jiqizhadan_0", 52, 52, "R0"), 0: shot("jiqizhadan_1", 52, 52, "R1")}),
                    ("jingubang", {0: shot("jingubang", 14, 214, "|")})]:
    bin_("gy/bu/%s.bin" % _bin, L(_recs, family="bu"))

# --- effects ------------------------------------------------------------------------------------------------------
bin_("gy/ef/dot.bin", L({366: R("fui_5.png", 12, 12, SPRITE, word=""), 0: R("fui_5_1.png", 12, 12, SPRITE, word="")},
                        family="ef"))
bin_("gy/ef/soot.bin", L({2278: R("eff_0.png", 40, 40, SPRITE, word=""), 1084: R("eff_0_1.png", 30, 30, SPRITE, word=""),
                          0: R("eff_0_2.png", 20, 20, SPRITE, word="")}, family="ef"))
bin_("gy/ef/star.bin", T("starOffsets", {0: R("bird/fart.png", 160, 150, SPRITE, word="HIT"),
                                         3: R("effe/eff_0.png", 30, 30, SPRITE, word="*"),
                                         2: R("effe/eff_1.png", 24, 24, SPRITE, word="*"),
                                         1: R("effe/eff_2.png", 18, 18, SPRITE, word="*")}, family="ef"))
bin_("gy/ef/fire.bin", T("fireOffsets", {5 - _i: R("effe/fire_%d.png" % _i, 50, 60, SPRITE, word="F%d" % _i)
                                         for _i in range(6)}, family="ef"))
# ding: frame 0 is effects/Sparkler's sheet (2 frames 175x180), 1..4 its flakes
_ding = {4 - _i: R("effe/bu19_%d.png" % (_i + 2), 30, 30, SPRITE, word="*") for _i in range(1, 5)}
_ding[4] = sheet("effe/bu19_2.png", 175, 180, 2)
bin_("gy/ef/ding.bin", T("dingOffsets", _ding, family="ef"))
bin_("gy/ef/youb.bin", L({0: R("newbitmap/bu17_bao.png", 80, 80, SPRITE, word="BANG")}, family="ef"))

# --- plain files (AssetBitmaps.loadAssetBitmap) --------------------------------------------------------------------
PLAIN = {
    "net_00.png": R("net_00.png", 300, 200, BOX, word="TITLE"),              # TotoSurfaceView: centred for 3 s
    # share/ShareOverlay: network buttons at 480-160-101*k, 30 (touch 50x50); screenshot button at 438,10 and at
    # 225,7; menu panel at 61,202 holding three 361x50 rows from 440 and a close button at 182,597; share dialog at
    # 44,258 with cancel at 67,502 and confirm at 369,503; the chosen network's label centred at 505.  The menu's rows
    # from the top share to S, T and R (menuRectOne..Three)
    "weibo/ren48.png": R("weibo/ren48.png", 48, 48, BTN, word="R"),
    "weibo/tx48.png": R("weibo/tx48.png", 48, 48, BTN, word="T"),
    "weibo/sn48.png": R("weibo/sn48.png", 48, 48, BTN, word="S"),
    "weibo/sc.png": R("weibo/sc.png", 30, 30, BTN, word="SH"),
    "weibo/selbg.png": R("weibo/selbg.png", 361, 440, BOX, word="SHARE",
                         marks=[((0, 238, 361, 288), "SINA"), ((0, 293, 361, 343), "TENCENT"),
                                ((0, 344, 361, 394), "RENREN"), ((121, 395, 221, 435), "CLOSE")]),
    "weibo/fxbj.png": R("weibo/fxbj.png", 392, 310, BOX, word="SHARE", top=True),
    "weibo/ok.png": R("weibo/ok.png", 70, 40, BTN, word="OK"),
    "weibo/cancel.png": R("weibo/cancel.png", 70, 40, BTN, word="NO"),
    "weibo/selrrw.png": R("weibo/selrrw.png", 200, 40, WORD, word="TO R"),
    "weibo/seltx.png": R("weibo/seltx.png", 200, 40, WORD, word="TO T"),
    "weibo/selxl.png": R("weibo/selxl.png", 200, 40, WORD, word="TO S"),
}


# ---------------------------------------------------------------------------------------------------------------
# Writing
# ---------------------------------------------------------------------------------------------------------------

def family_of(path, spec):
    if spec.family:
        return spec.family
    parts = path.split("/")
    return parts[1] if len(parts) > 2 else "plain"


def build_bin(path, spec, tables):
    """Bytes of one bin: every record at its offset, zeros in between."""
    family = family_of(path, spec)
    if isinstance(spec, T):
        if spec.table not in tables:
            raise SystemExit("%s: OffsetTables has no table %s" % (path, spec.table))
        offsets = tables[spec.table]
        slots = {}                                  # offset -> record (first listed index wins for shared offsets)
        for index, off in enumerate(offsets):
            if off not in slots or (index in spec.recs and slots[off][1] is None):
                slots[off] = (index, spec.recs.get(index))
        for index in spec.recs:
            if index >= len(offsets):
                raise SystemExit("%s: index %d is past the end of %s" % (path, index, spec.table))
    else:
        slots = {off: (k, rec) for k, (off, rec) in enumerate(sorted(spec.recs.items()))}
    starts = sorted(slots)
    out = bytearray()
    for k, off in enumerate(starts):
        room = starts[k + 1] - off if k + 1 < len(starts) else None
        index, rec = slots[off]
        if rec is None:
            side = auto_size(room)
            rec = R("%s[%d]" % (spec.table if isinstance(spec, T) else path, index), side, side, BOX,
                    word=str(index))
        png = encode(rec, family, index, room)
        if len(out) > off:
            raise SystemExit("%s: record at %d overlaps the one before" % (path, off))
        out.extend(b"\0" * (off - len(out)))
        out.extend(len(png).to_bytes(4, "big"))
        out.extend(png)
    return bytes(out)


def all_files():
    """{relative path under assets: bytes}"""
    tables = read_offset_tables()
    files = {}
    for path, spec in sorted(BINS.items()):
        files[path] = build_bin(path, spec, tables)
    for k, (path, rec) in enumerate(sorted(PLAIN.items())):
        files[path] = encode(rec, "plain", k)
    return files


def code_reads(files, tables):
    """Checks the sources against what this script writes: every bin path literal must be written, and every
    loadBitmapFromFile(name, "gy/....bin", offset) with a literal offset or an OffsetTables array must find record
    starts there.  Returns a list of problems."""
    problems = []
    for base, _, names in os.walk(os.path.join(ROOT, "src", "main", "java")):
        for name in names:
            if not name.endswith(".java"):
                continue
            src = open(os.path.join(base, name), encoding="utf-8").read()
            for path in re.findall(r'"(gy/[\w/.-]+\.bin)"', src):
                if path not in files:
                    problems.append("%s opens %s, which is not written" % (name, path))
            for path, off in re.findall(r'loadBitmapFromFile\([^;]*?"(gy/[\w/.-]+\.bin)"\s*,\s*([^;]*?)\)\s*;', src):
                spec = BINS.get(path)
                if spec is None:
                    continue
                starts = set(tables[spec.table]) if isinstance(spec, T) else set(spec.recs)
                off = re.sub(r"\s+", "", off)
                table = re.match(r"(?:OffsetTables\.)?(\w+)\[", off)
                if off.isdigit():
                    if int(off) not in starts:
                        problems.append("%s reads %s at %s, where no record starts" % (name, path, off))
                elif table and table.group(1) in tables:
                    if not set(tables[table.group(1)]) <= starts:
                        problems.append("%s reads %s through %s, whose offsets are not all records"
                                        % (name, path, table.group(1)))
    return problems


def listing(files):
    """One line per record: path, offset, width x height, PNG bytes, name in the code."""
    tables = read_offset_tables()
    lines = []
    for path, spec in sorted(BINS.items()):
        data = files[path]
        if isinstance(spec, T):
            offsets = sorted(set(tables[spec.table]))
            names = {}
            for index, off in enumerate(tables[spec.table]):
                if index in spec.recs and off not in names:
                    names[off] = spec.recs[index].name
        else:
            offsets = sorted(spec.recs)
            names = {off: rec.name for off, rec in spec.recs.items()}
        for off in offsets:
            n = int.from_bytes(data[off:off + 4], "big")
            png = data[off + 4:off + 4 + n]
            w, h = int.from_bytes(png[16:20], "big"), int.from_bytes(png[20:24], "big")
            lines.append("%s %d %dx%d %d %s" % (path, off, w, h, n, names.get(off, "-")))
    for path in sorted(PLAIN):
        png = files[path]
        lines.append("%s - %dx%d %d %s" % (path, int.from_bytes(png[16:20], "big"), int.from_bytes(png[20:24], "big"),
                                           len(png), path))
    return lines


def main(argv):
    files = all_files()
    if "--list" in argv:
        print("\n".join(listing(files)))
        return
    problems = code_reads(files, read_offset_tables())
    if problems:
        raise SystemExit("\n".join(problems))
    if "--check" in argv:
        bad = [p for p, data in files.items()
               if not os.path.exists(os.path.join(ASSETS, p)) or open(os.path.join(ASSETS, p), "rb").read() != data]
        if bad:
            raise SystemExit("out of date (run tools/gen_assets.py): %s" % ", ".join(sorted(bad)))
        print("%d asset files match" % len(files))
        return
    for path, data in sorted(files.items()):
        full = os.path.join(ASSETS, path)
        os.makedirs(os.path.dirname(full), exist_ok=True)
        with open(full, "wb") as f:
            f.write(data)
    print("wrote %d files under %s" % (len(files), os.path.relpath(ASSETS, ROOT)))


if __name__ == "__main__":
    main(sys.argv[1:])
