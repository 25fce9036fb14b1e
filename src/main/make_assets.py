#!/usr/bin/env python3
# Writes the game's data files and plain placeholder art into assets/ (run from any directory).
import math, os, struct, zlib

OUT = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'assets')

def put(path, data):
    p = os.path.join(OUT, path)
    os.makedirs(os.path.dirname(p), exist_ok=True)
    with open(p, 'wb') as f:
        f.write(data)

# ---- big-endian writer in DataOutputStream style ----
class W(bytearray):
    def __add__(self, o): return W(bytes(self) + bytes(o))
    def b(self, *v): [self.extend(struct.pack('>b', x)) for x in v]; return self
    def h(self, *v): [self.extend(struct.pack('>h', x)) for x in v]; return self
    def H(self, *v): [self.extend(struct.pack('>H', x)) for x in v]; return self
    def i(self, *v): [self.extend(struct.pack('>i', x)) for x in v]; return self
    def q(self, v): self.extend(struct.pack('>q', v)); return self
    def u(self, *s):
        for x in s:
            e = x.encode('utf-8'); self.H(len(e)); self.extend(e)
        return self
    def lut(self, v): self.b(len(v), *v); return self

# ---- PNG canvas: solid shapes and a 3x5 pixel font ----
FONT = {'0': '75557', '1': '26227', '2': '71747', '3': '71717', '4': '55711', '5': '74717', '6': '74757',
        '7': '71122', '8': '75757', '9': '75717', ':': '02020', '/': '11244', '%': '51245', '~': '03600',
        '+': '02720', '-': '00700', '?': '71302', '!': '22202', ' ': '00000', 'A': '25755', 'B': '65656',
        'C': '34443', 'D': '65556', 'E': '74647', 'F': '74644', 'G': '34553', 'H': '55755', 'I': '72227',
        'K': '55655', 'L': '44447', 'M': '57755', 'N': '65555', 'O': '25552', 'P': '65644', 'R': '65655',
        'S': '34216', 'T': '72222', 'U': '55557', 'V': '55552', 'W': '55775', 'X': '55255', 'Y': '55222'}

def rgba(c):  # 'rrggbb' or 'rrggbbaa'
    a, c = (int(c[6:], 16), int(c[:6], 16)) if len(c) == 8 else (255, int(c, 16))
    return (c >> 16, c >> 8 & 255, c & 255, a)

class Img:
    def __init__(s, w, h): s.w, s.h, s.p = w, h, bytearray(w * h * 4)
    def px(s, x, y, c):
        if 0 <= x < s.w and 0 <= y < s.h: s.p[(y * s.w + x) * 4:(y * s.w + x) * 4 + 4] = bytes(rgba(c))
    def shape(s, k, x, y, w, h, c):
        for j in range(h):
            for i in range(w):
                u, v = (2 * i + 1) / w - 1, (2 * j + 1) / h - 1
                if (k == 'r' or k == 'e' and u * u + v * v <= 1 or k == '>' and abs(v) <= (u + 1) / 2
                        or k == '<' and abs(v) <= (1 - u) / 2 or k == 'v' and abs(u) <= (v + 1) / 2
                        or k == '^' and abs(u) <= (1 - v) / 2):
                    s.px(x + i, y + j, c)
    def text(s, t, cx, cy, sc, c):  # centred at (cx, cy)
        x0, y0 = cx - (len(t) * 4 * sc - sc) // 2, cy - 5 * sc // 2
        for n, ch in enumerate(t):
            for r, row in enumerate(FONT[ch]):
                for b in range(3):
                    if int(row) >> (2 - b) & 1: s.shape('r', x0 + (n * 4 + b) * sc, y0 + r * sc, sc, sc, c)
    def png(s):
        raw = b''.join(b'\0' + bytes(s.p[y * s.w * 4:(y + 1) * s.w * 4]) for y in range(s.h))
        ch = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
        return (b'\x89PNG\r\n\x1a\n' + ch(b'IHDR', struct.pack('>IIBBBBB', s.w, s.h, 8, 6, 0, 0, 0))
                + ch(b'IDAT', zlib.compress(raw, 9)) + ch(b'IEND', b''))

def ink(c):  # dark or light letters, whichever reads on colour c
    r, g, b, _ = rgba(c)
    return '101010' if r * 3 + g * 6 + b > 1300 else 'f8f8f8'

def pic(path, w, h, k='r', c='808080', word=None, box=None, sc=2):
    im = Img(w, h); x, y, bw, bh = box or (0, 0, w, h)
    im.shape(k, x, y, bw, bh, c)
    if word: im.text(word, x + bw // 2, y + bh // 2, sc, ink(c))
    put(path, im.png())

def sheet(path, tw, th, n, k, cols, words=None, sc=1, box=None):
    im = Img(tw * n, th)
    for f in range(n):
        c = cols[f % len(cols)] if isinstance(cols, list) else cols
        kk = k[f] if len(k) > 1 else k
        x, y, bw, bh = box or (0, 0, tw, th)
        im.shape(kk, f * tw + x, y, bw, bh, c)
        if words and words[f]: im.text(words[f], f * tw + tw // 2, th // 2, sc, ink(c))
    put(path, im.png())

def digits(path, tw, th, chars, sc, c):  # glyph strip with a dark shadow
    im = Img(tw * len(chars), th)
    for f, ch in enumerate(chars):
        for d, col in ((1, '202020'), (0, c)):
            im.text(ch, f * tw + tw // 2 + d, th // 2 + d, sc, col)
    put(path, im.png())

# ---- channel record (FromQY layout; resource "" is answered with qy.dat) ----
def qs(s):  # u16 byte length, then per char (hi+7, lo-9)
    w = W().H(2 * len(s))
    for ch in s:
        c = ord(ch); w.extend(bytes(((c >> 8) + 7, (c & 255) - 9 & 255)))
    return w

def qy():
    # about "-", url "", link2wap 0, tryplay 0, forcesend 0, BBX 0, prices "", two empty content and
    # port lines, add-string lines ["", "0", "1", "1", "0"] (no menu link, start fee, single channel,
    # no emulator shield), channel 15, logo count 0, exit "", 6 separators -> 7 empty send segments
    return (qs('-') + qs('') + W().b(0, 0, 0, 0) + qs('') + qs('') + qs('\n\n') + qs('\n\n')
            + qs('\n0\n1\n1\n0') + qs('15') + qs('0') + qs('') + W().b(6) + qs('|' * 6))

# ---- lang.dat: s32 count, 105 UTF strings ----
LANG = {1: '方向键移动，5键攻击', 3: '按%B跳过', 6: '按任意键继续', 14: '5键', 38: '最高连击', 39: '用时',
        40: '得分', 41: '总分', 42: '过关统计', 43: '击杀', 44: '获得魂力', 46: '数量不足', 48: '确定卖出？',
        49: '卖出数量', 50: '金钱不足', 51: '确定买入？', 52: '买入数量', 66: '关于', 68: '卸下|升级',
        69: '装备|升级', 71: '很久以前，山中有妖。', 72: '少年踏上了旅途。', 84: '空位 ', 86: '卸下|升级', 88: '提示：'}
for k, t in enumerate(['打倒敌人会掉落魂力', '魂力可以升级法宝', '商人出售装备和药品', '按*键和#键使用技能',
                       '戴上魂戒，魂力加倍', '存档需要存档许可', '敌人会掉落金钱']):
    LANG[75 + k] = t
for k, t in enumerate('少年 商人 老人 村民 妖兵 头目 将军 狐妖 蛙妖 龙王 魔王 僧人 道士 仙女 侍卫 旁白'.split()):
    LANG[89 + k] = t

def lang():
    w = W().i(105)
    for k in range(105): w.u(LANG.get(k, '-'))
    return w

# ---- animations (.bin2): 0 stand 1 run 2 jump 3 attack 4 hurt 5 dead 6 down, 26 falling, 32 in all ----
def bin2(img, mods, frames, acts):
    w = W().b(1).u(img).H(len(mods))
    for m in mods: w.H(0, *m[:2]).extend(bytes(m[2:]))
    w.H(len(frames))
    for att, col, _ in frames: w.h(*att, *col)
    for _, _, ps in frames:
        w.extend(bytes([len(ps)]))
        for p in ps: w.h(*p)
    w.H(len(acts))
    for a in acts:
        w.b(len(a))
        for f, d in a: w.h(f).b(d)
    return w

BODY = (-12, -48, 12, 0)
def person(img):
    mods = [(0, 0, 24, 48), (24, 0, 24, 48), (48, 16, 24, 8), (48, 0, 4, 4), (0, 48, 48, 16)]
    body = lambda m, dy: [(m, 0, -12, dy), (3, 0, 4, dy + 6)]
    frames = [((0,) * 4, BODY, body(0, -48)), ((0,) * 4, BODY, body(0, -46)), ((0,) * 4, BODY, body(0, -50)),
              ((0, -40, 36, -16), BODY, body(0, -48) + [(2, 0, 10, -32)]), ((0,) * 4, BODY, body(1, -48)),
              ((0,) * 4, (-24, -16, 24, 0), [(4, 0, -24, -16)])]
    acts = [[(0, 4)], [(1, 3), (0, 3)], [(2, 4)], [(3, 3), (0, 3)], [(4, 5)], [(4, 3), (5, 20)], [(5, 12)]]
    acts += [[(2 if n == 26 else 0, 4)] for n in range(7, 32)]
    return bin2(img, mods, frames, acts)

def missile(img, w, h, steps, dx, dur):  # bullets: action 0 only
    fr = []
    for n in range(steps):
        x = -w // 2 + dx * n
        fr.append(((x, -h, x + w, 0), (x, -h, x + w, 0), [(0, 0, x, -h)]))
    return bin2(img, [(0, 0, w, h)], fr, [[(n, dur) for n in range(steps)]])

# ---- Items.dat: equipment (type 0..6; icon = type+1, sell = price/2) as type, name, price, hp, mp, attack,
# defence, crit, sp (0 doubles souls in ring/accessory slots), upgrade soul steps; ids 24..33 are drugs ----
EQ = {0: '攻击+$0', 1: '防御+$1', 2: '防御+$1 生命+$2', 3: '防御+$1', 4: '暴击+$4', 5: '生命+$2', 6: '生命+$2 法力+$3'}
ITEMS = [(0, '木剑', 100, 0, 0, 3, 0, 0, -1, [30, 60]), (0, '铁剑', 200, 0, 0, 6, 0, 0, -1, []),
         (1, '皮帽', 120, 0, 0, 0, 2, 0, -1, []), (2, '皮甲', 150, 20, 0, 0, 3, 0, -1, []),
         (3, '布鞋', 100, 0, 0, 0, 1, 0, -1, []), (4, '魂戒', 200, 0, 0, 0, 0, 2, 0, []),
         (5, '玉佩', 180, 30, 0, 0, 0, 0, 1, []), (6, '葫芦', 300, 20, 20, 0, 0, 0, -1, [100, 200]),
         (0, '钢剑', 400, 0, 0, 12, 0, 0, -1, []), (1, '铁盔', 300, 0, 0, 0, 4, 0, -1, []),
         (2, '铁甲', 400, 40, 0, 0, 6, 0, -1, []), (3, '皮靴', 250, 0, 0, 0, 2, 0, -1, []),
         (4, '银戒', 350, 0, 0, 0, 0, 4, -1, []), (5, '护符', 300, 60, 0, 0, 0, 0, 4, []),
         (6, '宝珠', 600, 40, 40, 0, 0, 0, -1, [200, 400]), (0, '宝刀', 800, 0, 0, 20, 0, 0, -1, []),
         (1, '金盔', 600, 0, 0, 0, 7, 0, -1, []), (2, '金甲', 900, 80, 0, 0, 10, 0, -1, []),
         (3, '战靴', 500, 0, 0, 0, 4, 0, -1, []), (4, '金戒', 700, 0, 0, 0, 0, 6, 5, []),
         (5, '灵玉', 650, 100, 0, 0, 0, 0, 6, []), (6, '神镜', 1200, 80, 80, 0, 0, 0, -1, [300]),
         (0, '神剑', 1500, 0, 0, 30, 0, 0, -1, []), (6, '法宝', 0, 10, 10, 0, 0, 0, -1, [100, 300, 600])]
DRUGS = [('小血瓶', 20, 50, 0), ('中血瓶', 50, 150, 0), ('大血瓶', 100, 400, 0), ('回春丹', 80, 250, 0),
         ('小蓝瓶', 20, 0, 50), ('中蓝瓶', 50, 0, 150), ('大蓝瓶', 100, 0, 400), ('清心丹', 80, 0, 250),
         ('大还丹', 200, 300, 300), ('仙丹', 400, 800, 800)]

def items():
    w = W().b(len(ITEMS) + len(DRUGS))
    for t, name, price, hp, mp, att, de, crit, sp, souls in ITEMS:
        intro = EQ[t] + (' 魂力加倍' if sp == 0 else '')
        w.b(t).u(name, intro).b(1).i(price, price // 2).b(t + 1, 1, 1)
        w.h(hp).b(10).h(mp).b(10).h(att).b(10).h(de).b(10).h(crit).b(5).h(0).b(0).q(0).b(0, sp, len(souls)).h(*souls)
    for name, price, hp, mp in DRUGS:
        intro = '恢复' + ('生命' if hp else '') + ('法力' if mp else '')
        w.b(7).u(name, intro).b(1).i(price, price // 2).b(8 if hp else 9, 1, 1)
        w.h(hp).b(0).h(mp).b(0).h(0).b(0).h(0).b(0).h(0).b(0).h(0).b(0).q(3).b(0, -1, 0)
    return w

# ---- Enemies.dat: player speed, enemy kinds (frames 5..8), AI 0, act tables (frames 0..8), bullets ----
# behaviour: x speed, search px, fire px, firing ms, pause ms, life, atk (> 0, else the soul orb a kill drops
# carries no energy and is never collected), exp. AI 0: walk toward a spotted player, stand and strike within
# half the fire distance. Act rows: dead, knocked down, hurt, attack (grade 1), air, move, stand.
def enemies():
    beh = [(2, 400, 40, 400, 600, 40, 10, 10), (2, 400, 44, 400, 500, 80, 14, 20), (2, 900, 40, 400, 700, 24, 8, 4)]
    beh += [beh[0], beh[0]]
    w = W().b(1).h(0, 5000, 0, 0).b(4)
    for k in range(4):
        w.b(0)
        for x, sd, fd, fi, bt, life, atk, exp in beh:
            w.b(0, x, 8).h(sd, fd, fi, bt).i(life).b(0).h(atk, exp).b(0)
    w.b(1).b(*[0] * 9).b(4)
    for lut, votes in (([13, 20], (2, 0, 0, 0, 0)), ([13, 21], (0, 2, 0, 0, 0)), ([26], (0, 0, 5, 0, 0)),
                       ([-13], (0, 0, 1, 0, 0))):
        w.lut(lut).h(*votes)
    w.b(9)
    for f in range(9):
        w.b(7)
        for lut, act, force, loop, grade in (([11], 5, 1, 0, 9), ([13], 6, 1, 0, 3), ([12], 4, 1, 0, 2),
                                             ([15], 3, 1, 0, 1), ([1], 2, 0, 1, 0), ([3], 1, 0, 1, 0),
                                             ([], 0, 0, 1, 0)):
            w.lut(lut).b(act, force, loop, grade).lut([])
    return w.b(3, 6).b(0, 0, 0, 0, 8, 24, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -12, -40)

def s24lut():
    w = W().b(91).i(*[round(1024 * math.cos(math.radians(a))) for a in range(91)]).lut([0] * 10)
    for _ in range(34):  # frame tables of 2: a dying agent lies on frame 1 (Agent: curFrame = 1)
        w.h(0x0FFF).lut([0, 0])
        for _ in range(12): w.lut([0, 0])
    return w

# ---- levels: LevelConn (44 -> 43 = levelEnd), map, level files ----
def levelconn():
    w = W().b(2, 1)
    for lid, name, back, nxt, x, y, bass in ((44, '山道', 0, 43, 60, 250, 0), (43, '山顶', 44, 0, 170, 80, 0)):
        w.b(lid).u(name).b(back, nxt, 0, -1, -1, 0).h(x, y).b(bass)  # x, y on map0.png; bass 0: music/t_0.mp3, the one track
    return w

def mapfile():  # 120x20 cells of 16 px, ground in row 0, a wall (tile 1: not passable) in cells 0-1 of rows 1-3,
    # tileset t2_1.png (full-tile floor), one sky layer
    w = W().b(16, 16).h(120, 20).b(1).u('t2_1.png')
    for y in range(19, -1, -1):
        if 1 <= y <= 3: w.H(0x8002, 1, 0x8000 | 118, 0xFFFF)
        else: w.H(0x8000 | 120, 0 if y == 0 else 0xFFFF)
    return w.b(0).h(2).b(1, 1, 0, 1, 0, 0).b(1, 1, 0, 0).u('sky').h(-480, 0, 0, 0).b(0, 0)

def obj(x, y, am, ot, act=-1, x1=None):
    w = W().i(x, y).b(am << 4 | ot, act, -1)
    return w.i(x1) if am == 2 else w

def level(name, desc, objs, enemies, events, stories):
    w = W().b(0).u(name, desc, 'm1').b(0, 0).b(len(objs))
    for o in objs: w.extend(o)
    w.b(2).h(60).b(2, 0).h(0).b(1, 100)  # bonus 0: money 60, bonus 1: a drug
    w.b(len(enemies))
    for fb, sc, bonus in enemies: w.h(fb).b(sc).lut(bonus).lut([])
    w.b(len(events))
    for cmd in events: w.b(1).lut([]).lut([]).b(1).b(*cmd)
    w.b(len(stories)).u(*stories)
    return w.b(0)

def levels():
    pick = obj(330, 40, 2, 0, x1=300) + W().b(-1).h(0).lut([0, 1])
    foe = lambda x, x1, e: obj(x, 60, 2, 3, x1=x1) + W().b(e, e, 0)
    door = lambda x, ev: obj(x, 0, 2, 2, ev, x) + W().h(-1)
    waves = obj(1100, 0, 2, 1, x1=1000) + W().b(0, 125)
    for _ in range(125): waves.lut([2] * 20)
    # The player's spawner queues level command 1 (story mode off, HUD on): a level starts in story mode.
    # On 44 an enemy starts on screen, and the story (11) ends with command 1 too. The intro breaks at 'n'.
    start = lambda y, ev: obj(40, y, 0, 1, ev) + W().b(1, 0)
    put('levels/level44.env', level('山道', '妖怪出没。n向右前进，打倒它们！',
        [start(1, 3), door(100, 0), pick, obj(300, 40, 0, 3) + W().b(0, 0, 0), door(450, 4), door(600, 1),
         foe(820, 700, 1), waves, door(1880, 2)],
        [(0x1008, 1, [0]), (0x1108, 1, [0]), (0x1208, 0x81 - 256, [])],
        [(13 << 3 | 2, -1, 0), ((17 << 3 | 1) - 256, -1), (1, 4), (1, 1), (11 << 3 | 2, 3, 1)],
        ['前方有妖怪|打倒它们！', '$0L:前面有个商人。$1R:少年，买点东西吧！']))
    put('levels/level43.env', level('山顶', '最后一战。n击败妖怪！',
        [start(20, 1), pick, foe(460, 260, 0), foe(900, 700, 1), door(1880, 0)],
        [(0x1008, 1, [0]), (0x1108, 1, [0])], [(1, 4), (1, 1)], []))

# ---- sprite table spr_s60.dat (185 slots): slots, file, frame w, h, frames, shape(s), colours, words, scale ----
DIG = '0123456789/%~+'
DOTS = (1, 11, 18, 37, 40, 41, 53, 68, 70, 96, 117, 133, 145, 146, 162, 165, 174, 175, 183)
HUES = ['e06060', 'e0a040', 'e0e060', '60c060', '60c0e0', '6080e0', 'a060e0', 'e060c0', 'c0c0c0', '806040']
SPR = [
    ((0,), 'n0', 5, 9, 11, 'd', 'ffffff', '0123456789:', 1), ((59,), 'n59', 7, 10, 14, 'd', 'ffffff', DIG, 1),
    ((62,), 'n62', 7, 10, 14, 'd', 'ffd040', DIG, 1), ((119,), 'n119', 18, 24, 14, 'd', 'ff6020', DIG, 4),
    ((176,), 'n176', 8, 12, 14, 'd', 'ffffff', DIG, 2), ((177,), 'n177', 11, 14, 14, 'd', 'ffd040', DIG, 2),
    ((134,), 'sign', 14, 14, 2, 'd', 'ff6020', '+-', 2), ((178,), 'plus', 10, 12, 1, 'd', 'ffd040', '+', 2),
    (DOTS, 'dot', 8, 8, 1, 'r', '808080'), ((10,), 'soul', 14, 14, 1, 'e', '40e0ff'),
    ((12,), 'clock', 12, 12, 1, 'e', 'c0c0ff'), ((13,), 'ball', 8, 8, 1, 'e', '404040'),
    ((15,), 'gren', 8, 8, 1, 'e', '607020'), ((16,), 'blood', 6, 6, 1, 'e', 'c01010'),
    ((17,), 'over', 160, 30, 1, 'r', '801010', ['GAME OVER'], 2), ((19,), 'hpbg', 36, 7, 1, 'r', '202020'),
    ((20,), 'fx', 6, 6, 3, 'e', ['ffffff', 'ffffa0', 'ffe040']), ((22,), 'map/sky', 480, 320, 1, 'r', '80c0e8'),
    ((23,), 'powerups_1', 20, 20, 9, 'rrrrreeee', ['d0d0e0', '8090b0', 'a06030', 'd0b080', 'ffc020', 'b060e0',
                                             'ff9030', 'e03050', '3070f0']),
    ((24,), 'quad', 8, 8, 1, 'e', 'ffe040'), ((27,), 'sel27', 188, 35, 1, 'r', '506080'),
    ((28,), 'sel28', 121, 27, 1, 'r', '506080'), ((29,), 'shield', 8, 8, 1, 'e', '60e0ff'),
    ((30,), 'smoke', 10, 10, 1, 'e', 'a0a0a0'), ((31,), 'snow', 4, 4, 1, 'e', 'ffffff'),
    ((32,), 'arrow', 16, 16, 1, '>', '40e040'), ((38,), 'drop', 4, 6, 1, 'e', '4080ff'),
    ((42,), 'cell', 26, 26, 7, 'r', '404860'), ((43,), 'tabarrow', 12, 20, 2, '><', 'ffe040'),
    ((44,), 'rankbg', 240, 320, 1, 'r', '302040'), ((45,), 'easy0', 70, 60, 1, 'r', '506070', ['EASY'], 2),
    ((46,), 'easy1', 70, 60, 1, 'r', 'e0a020', ['EASY'], 2), ((47,), 'norm0', 70, 60, 1, 'r', '506070', ['NORM'], 2),
    ((48,), 'norm1', 70, 60, 1, 'r', 'e0a020', ['NORM'], 2), ((49,), 'hard0', 70, 60, 1, 'r', '506070', ['HARD'], 2),
    ((50,), 'hard1', 70, 60, 1, 'r', 'e0a020', ['HARD'], 2), ((51,), 'corner', 8, 8, 4, 'r', 'ffcc00'),
    ((52,), 'lab52', 100, 24, 5, 'r', '405070'), ((54,), 'panel', 120, 300, 2, 'r', '2a2030'),
    ((55, 179), 'barbg', 110, 10, 1, 'r', '201820'), ((56,), 'soulbar', 106, 6, 1, 'r', 'a040e0'),
    ((57,), 'arrow4', 10, 10, 4, '><^v', 'ffe040'), ((58,), 'wpanel', 120, 110, 2, 'r', '302838'),
    ((60,), 'lab60', 100, 24, 6, 'r', '405070'), ((61,), 'lab61', 100, 20, 6, 'r', '405070'),
    ((63,), 'talisman', 40, 40, 8, 'e', HUES),
    ((64,), 'stat', 14, 14, 11, 'r', ['40c0c0', '40c040', '909090', 'ff8020', 'e0e040', 'ffc020', 'c0c0c0',
                                      'e02020', '2060e0', 'a040e0', 'e060a0'], list('CXDA!G-HMSU'), 2),
    ((65,), 'tabs', 24, 24, 7, 'r', HUES, ['ST', 'GE', 'IT', 'MG', 'SK', 'SY', 'DR'], 2),
    ((66,), 'skilltxt', 40, 14, 14, 'r', '304060', ['', '', '', '', 'EYE', 'DOG', 'LV', 'NEXT', 'COST', '1', '2', '3',
                                                   '4', '5'], 2),
    ((67,), 'faces', 32, 32, 10, 'e', HUES), ((69,), 'wpn', 40, 40, 3, 'e', ['ff9020', 'ffd040', 'ff6060']),
    ((71,), 'sysbtn', 120, 26, 6, 'r', '405878', ['RESUME', 'MAP', 'SAVE', 'HELP', 'SOUND', 'MENU'], 2),
    ((73,), 'tabhi', 34, 30, 1, 'r', 'ffcc33'), ((74,), 'syshi', 140, 36, 1, 'r', 'ffcc33'),
    ((75,), 'cellhi', 6, 6, 4, 'r', 'ffff40'), ((86,), 'face86', 90, 110, 2, 'e', ['d0a070', 'e0c090']),
    ((91,), 'mark', 40, 16, 3, 'r', ['406080', '6090c0', '80c0ff']), ((92,), 'skill', 40, 40, 2, 'e', ['80c0ff', 'ff9040']),
    ((101,), 'pcorner', 12, 12, 4, 'r', 'ffcc00'), ((103,), 'bg103', 480, 320, 1, 'r', '102040'),
    ((116,), 'figure', 150, 120, 1, 'e', '3cb043'), ((118,), 'combo', 56, 20, 1, 'r', '802020', ['COMBO'], 2),
    ((121,), 'okbtn', 70, 30, 1, 'r', '30a040', ['OK'], 2), ((135,), 'hun', 36, 14, 1, 'r', '6030a0', ['SOUL'], 2),
    ((152,), 'lvup', 60, 20, 1, 'r', 'ffc020', ['LV UP'], 2), ((153,), 'crit', 60, 20, 1, 'r', 'e03030', ['CRIT'], 2),
    ((154,), 'spark1', 40, 40, 4, 'e', 'ffffff'), ((155,), 'spark2', 40, 40, 4, 'e', 'ffff80'),
    ((156,), 'band', 480, 48, 1, 'r', '201010'), ((157,), 'hit1', 120, 50, 1, 'r', 'e04020', ['HIT'], 4),
    ((158,), 'hit2', 120, 50, 1, 'r', 'f08020', ['HIT'], 4), ((159,), 'hit3', 120, 50, 1, 'r', 'f0c020', ['HIT'], 4),
    ((160,), 'fin1', 200, 60, 1, 'r', 'c02020', ['COMBO'], 3), ((161,), 'fin2', 200, 60, 1, 'r', 'c08020', ['FINISH'], 3),
    ((163,), 'jm', 20, 20, 4, 'e', '808080'), ((164,), 'coin16', 16, 16, 1, 'e', 'ffc020'),
    ((166,), 'hud', 160, 60, 1, 'r', '283040'), ((167,), 'hpbar', 100, 6, 1, 'r', 'e02020'),
    ((168,), 'mpbar', 100, 6, 1, 'r', '2060e0'), ((169,), 'sun', 60, 60, 1, 'e', 'ffe060'),
    ((170,), 'cloud', 160, 50, 1, 'e', 'ffffff'), ((171,), 'hill', 380, 120, 1, 'e', '6080a0'),
    ((172,), 'hill2', 240, 120, 1, 'e', '409040'), ((173,), 'grass', 152, 65, 1, 'r', '3c8030'),
    ((180,), 'hpfill', 106, 6, 1, 'r', 'e02020'), ((181,), 'mpfill', 106, 6, 1, 'r', '2060e0'),
    ((182,), 'expfill', 106, 6, 1, 'r', '40c040'), ((184,), 'ranktitle', 200, 40, 1, 'r', '603070', ['MODE'], 3),
] + [((s,), 'face%d' % s, 90, 110, 2, 'e', [HUES[s % 10], 'f0f0f0']) for s in (82, 83, 84, 85, 87, 88, 89)]

def sprfile(f):
    return (f if '/' in f or f == 'powerups_1' else 'spr/' + f) + '.png'

def sprites():
    names, w = {}, W().b(0)
    for slots, f, tw, th, n, k, c, *rest in SPR:
        words, sc = rest + [None, 1][len(rest):]
        if k == 'd': digits(sprfile(f), tw, th, words, sc, c)
        else: sheet(sprfile(f), tw, th, n, k, c, words, sc)
        for s in slots: names[s] = (sprfile(f), tw if n > 1 else 0, th if n > 1 else 0)
    for s in range(185):
        name, tw, th = names.get(s, ('', 0, 0))
        w.u(name).h(tw, th).b(0)
    put('spr_s60.dat', w)

# ---- images loaded by path: (path, w, h, shape, colour, word, box, scale) ----
def pics():
    P = [('tx0_0', 200, 60, 'e', 'e0b030'), ('tx0_1', 80, 36, 'r', '30a040', 'CG'), ('tx0_2', 80, 36, 'r', '707070', 'SKIP'),
         ('title_bg', 480, 320, 'r', '182848'), ('icond', 60, 60, 'e', 'c0c0d0'),
         ('soundSet', 160, 30, 'r', '306070', 'SOUND'), ('title_1', 200, 50, 'r', 'c03030'),
         ('title_2', 240, 40, 'r', 'e07020'), ('y_l', 24, 24, 'e', 'ffffff'), ('y_2', 32, 32, 'e', 'ffff80'),
         ('loading', 480, 320, 'r', '101828'), ('loading1', 480, 290, 'r', 'ff9020', None, (20, 268, 440, 16)),
         ('a2', 12, 12, '>', 'ffe040'), ('new/cdk', 280, 70, 'r', '7080a0'), ('new/cdk1', 280, 54, 'r', '7080a0'),
         ('new/is_back', 260, 60, 'r', '403040', 'TO MENU?'), ('new/souk', 380, 30, 'r', '302030'),
         ('new/hun', 20, 20, 'e', 'a040e0'),
         ('new/queding', 60, 40, 'r', '30a040', 'OK'), ('new/fanhui', 50, 50, 'r', '707070', 'BACK'),
         ('key/key_0', 110, 110, 'e', 'ffffff60'), ('key/key_jn_0', 64, 64, 'e', 'e04040a0', 'ATK'),
         ('key/key_jn_1', 64, 64, 'e', 'ff8080d0', 'ATK'), ('key/key_jn_2', 44, 44, 'e', '4080ffa0', 'EYE'),
         ('key/key_jn_3', 44, 44, 'e', '000000a0'), ('key/key_jn_4', 44, 44, 'e', '80c0ffd0', 'EYE'),
         ('key/key_jn_5', 44, 44, 'e', 'ff9020a0', 'DOG'), ('key/key_jn_6', 44, 44, 'e', '000000a0'),
         ('key/key_jn_7', 44, 44, 'e', 'ffc080d0', 'DOG'), ('key/s0', 24, 24, '^', 'ffff40'), ('key/s1', 24, 24, 'v', 'ffff40'),
         ('shop/is_cd', 488, 90, 'r', '302030', 'BUY SAVE: 2500 SOUL'), ('shop/shop_hun', 20, 20, 'e', 'a040e0'),
         ('shop/jb_bj', 480, 320, 'r', '382418'), ('shop/shop_bj', 480, 320, 'r', '202838'),
         ('help0', 330, 240, 'r', '405060'), ('help1', 330, 240, 'r', '504060'), ('bg_1', 480, 320, 'r', '302020'),
         ('help0_2', 32, 32, 'e', 'ffe040'), ('help0_0', 32, 32, 'e', 'ff8040'),
         ('kuang0', 480, 320, 'r', '1c1c28', None, (118, 45, 352, 255)), ('kuang1', 100, 32, 'r', '505060'),
         ('kuang2', 100, 32, 'r', 'c08030'), ('tiao', 8, 40, 'r', 'c0c0c0'),
         ('shop_player', 50, 50, 'r', 'e0a020', 'SHOP'), ('shop_player1', 55, 55, 'r', 'e0a020', 'SHOP'),
         ('kaishi', 115, 108, 'e', '30a040', 'START', None, 3), ('guanyu', 73, 73, 'e', '6070a0', 'INFO'),
         ('wen', 73, 73, 'e', '6070a0', '?', None, 4), ('yinyue', 79, 77, 'e', '30a040', 'ON'),
         ('yinyue1', 79, 77, 'e', '707070', 'OFF'), ('psound1', 240, 120, 'r', '304050'),
         ('psound2', 110, 60, 'r', '30a040', 'ON'), ('map_m', 480, 320, 'r', '203020'),
         ('map0', 240, 320, 'r', '506040', 'MAP'), ('map1', 40, 200, 'r', '403020'),  # menu 22: map, name panel,
         ('map2', 16, 16, 'v', 'ffe040'), ('map3', 14, 14, 'e', 'ff4040'),  # chosen and current level marks
         ('quedingx', 60, 36, 'r', '30a040', 'OK'), ('fanhuix', 60, 36, 'r', '707070', 'BACK'),
         ('fanhui', 50, 50, 'r', '707070', 'BACK'), ('fuhuo', 100, 90, 'e', 'ff4060', None, (40, 72, 16, 14)),
         ('xuni_k', 44, 40, 'r', '40404080'), ('xuni_bg', 240, 7, 'r', '302010'),
         ('jihuo0', 480, 320, 'r', '281828'), ('jihuo1', 480, 320, 'r', '182838'), ('jhjx', 110, 30, 'r', '30a040', 'NEXT'),
         ('jhqd0', 110, 30, 'r', 'e0a020', 'BUY'), ('jhqd1', 110, 30, 'r', '707070', 'BACK'),
         ('tc', 300, 200, 'r', '403050'), ('lingqu', 112, 30, 'r', 'e0a020', 'BUY'), ('tuichu', 20, 30, 'r', '707070', 'X'),
         ('triangle', 10, 10, 'v', 'ffffff'), ('spawn', 30, 40, '>', '40e040'), ('ds', 32, 12, 'r', '000000', 'MISS'),
         ('jz', 30, 36, 'e', 'e0b030'), ('sprite/coin', 12, 12, 'e', 'ffc020'),
         ('sprite/drug', 10, 14, 'r', 'e03050'), ('sprite/shot', 8, 8, 'e', 'ffe040'), ('sprite/dog', 32, 20, 'e', 'ff9020'),
         ('sprite/eye', 48, 24, 'e', '80d0ff')]
    sheet('map/t2_1.png', 16, 16, 2, 'r', ['7a5230', '8a8a96'])  # floor, wall
    for n in range(6): P.append(('d%d' % (n + 1), 100, 90, 'e', HUES[n]))
    for n, c in zip((1, 2, 5), ('c08060', '8060c0', '60a0c0')): P.append(('dialog_%d' % n, 160, 200, 'e', c))
    for n, c in zip((1, 2, 3), ('204030', '402020', '302040')): P.append(('bg%d' % n, 480, 240, 'r', c))
    for n in range(1, 9):  # direction pad with one bright spot per pressed direction
        x, y = [(40, 4), (40, 76), (4, 40), (76, 40), (12, 12), (68, 12), (12, 68), (68, 68)][n - 1]
        P.append(('key/key_%d' % n, 110, 110, 'e', 'ffe040c0', None, (x, y, 30, 30)))
    for n in range(3): P.append(('dlbtb%d' % n, 60, 60, 'e', ['e04040', 'ff6060', 'ff9090'][n], 'GIFT'))
    for n, t in enumerate(('GOLD', 'SOUL', 'SHOP')): P.append(('shop/shop_bj_%d' % (n + 1), 200, 34, 'r', 'c08030', t))
    for n in range(1, 16):
        P += [('shop/sh_%d' % n, 300, 36, 'r', '403850', 'INFO %d' % n), ('shop/name_%d' % n, 160, 30, 'r', '806030', 'ITEM %d' % n)]
    for n, t in enumerate(('DONE', 'OK', 'MAX', 'NO SOUL')): P.append(('shop/tip_%d' % n, 240, 40, 'r', '304060', t))
    for g, cnt, sz in ((1, 3, 80), (2, 5, 70), (3, 7, 60)):  # ring pictures: normal, selected, pressed x2
        for i in range(1, cnt + 1):
            for j, c in enumerate((HUES[i], 'f0f0a0', '606060', '404040')):
                P.append(('shop/game_shop_%d/picture_%d/%d' % (g, i, j), sz, sz, 'e', c, str(i), None, 3))
    for n in ('shopb_0', 'shopb_1', 'shopb_2', 'shopb_3', 'shopb_4'): P.append((n, 40, 40, 'r', '403030'))
    for n in range(3): P += [('shop0_%d' % n, 80, 60, 'r', '604830'), ('shop1_%d' % n, 80, 60, 'r', '806040'),
                             ('shop2_%d' % n, 60, 16, 'r', '302010')]
    for n in ('jixu', 'main_menu', 'select2', 'gongji1', 'bg', 'anj0', 'anj1', 'anj3', 'xuni_fxp', 'xuni_1n', 'xuni_2n',
              'xuni_3n', 'xuni_1', 'xuni_2', 'xuni_3'):  # loaded, never drawn
        P.append((n, 8, 8, 'r', '808080'))
    for e in P:
        path, w, h, k, c, word, box, sc = list(e) + [None, None, 2][len(e) - 5:]
        pic(path + '.png', w, h, k, c, word, box, sc)
    im = Img(480, 320)  # new/cdx is drawn over the slot list: clear but for a mark on each slot's delete spot
    for y in (30, 110, 190): im.shape('r', 345, y + 5, 45, 40, 'c04040'); im.text('DEL', 367, y + 25, 2, 'f8f8f8')
    put('new/cdx.png', im.png())
    for name, body, hurt, blade in (('hero', '30a040', 'a0f0a0', 'e0e0e0'), ('shade', '30a04060', 'a0f0a060', 'e0e0e060'),
                                    ('foe', 'a04020', 'ffa080', 'ffb000')):
        im = Img(72, 64)
        for (x, y, w, h), c in (((0, 0, 24, 48), body), ((24, 0, 24, 48), hurt), ((48, 16, 24, 8), blade),
                                ((48, 0, 4, 4), 'ffffff' if name != 'shade' else 'ffffff60'), ((0, 48, 48, 16), body)):
            im.shape('r', x, y, w, h, c)
        put('sprite/%s.png' % name, im.png())

def main():
    put('qy.dat', qy()); put('lang.dat', lang()); put('Items.dat', items()); put('Enemies.dat', enemies())
    put('s24lut_s60.dat', s24lut()); put('LevelConn.dat', levelconn()); put('map/m1.map', mapfile())
    put('binName.dat', W().b(7).u('zhujue', 'zhujue1', 'zhujue2', 'yao', 'dan', 'quan', 'yan')
        .h(8).u('hero', 'shade', 'foe', 'shot', 'dog', 'eye', 'drug', 'coin'))
    put('enemy_sort.dat', W().b(9).u(*['zhujue'] * 5, *['yao'] * 4).b(2).u('drug', 'coin').b(3).u('dan', 'quan', 'yan'))
    for name, img in (('zhujue', 'hero'), ('zhujue1', 'shade'), ('zhujue2', 'shade'), ('yao', 'foe')):
        put('sprite/%s.bin2' % name, person(img))
    put('sprite/dan.bin2', missile('shot', 8, 8, 1, 0, 4))
    put('sprite/quan.bin2', missile('dog', 32, 20, 6, 12, 3))
    put('sprite/yan.bin2', missile('eye', 48, 24, 9, 0, 2))
    levels(); sprites(); pics()

if __name__ == '__main__':
    main()
