#!/usr/bin/env python3
"""Makes the images of the content server's sample stories (stubs/contentserver/content/).
Plain PNG bytes under the names the app asks for (.webp): Android decodes by content.
Run from the project folder: python3 stubs/contentserver/make_content.py"""
import os, struct, zlib

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'content')
SIZE = 96
LINE = (0, 0, 0, 255)


def png(path, w, h, pixel):
    raw = bytearray()
    for y in range(h):
        raw.append(0)
        for x in range(w):
            raw.extend(pixel(x, y))

    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'wb') as f:
        f.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
                + chunk(b'IDAT', zlib.compress(bytes(raw), 9)) + chunk(b'IEND', b''))


def on_line(x, y):
    """A 3 x 3 grid of cells with a ring in the middle cell: the picture's outlines."""
    third = SIZE // 3
    if x % third < 2 or y % third < 2 or x >= SIZE - 2 or y >= SIZE - 2:
        return True
    cx = cy = SIZE // 2
    d2 = (x - cx) ** 2 + (y - cy) ** 2
    return 7 ** 2 <= d2 <= 9 ** 2


def area_color(level, x, y):
    palettes = [
        [(230, 80, 80), (80, 160, 230), (250, 210, 70), (120, 200, 120)],
        [(200, 120, 220), (250, 150, 60), (90, 200, 200), (240, 240, 120)],
    ]
    colors = palettes[level % 2]
    third = SIZE // 3
    cx = cy = SIZE // 2
    if (x - cx) ** 2 + (y - cy) ** 2 < 7 ** 2:
        return colors[3] + (255,)
    return colors[(x // third + y // third + level) % 3] + (255,)


def level_images(name, level, texture=False, vector=False):
    base = os.path.join(ROOT, 'colorings', name)
    png(base + '.webp', SIZE, SIZE, lambda x, y: LINE if on_line(x, y) else (0, 0, 0, 0))
    png(base + '.colored.webp', SIZE, SIZE, lambda x, y: LINE if on_line(x, y) else area_color(level, x, y))
    if texture:
        png(base + '.texture.webp', SIZE, SIZE,
            lambda x, y: tuple(max(0, c - ((x * 7 + y * 13) % 40)) for c in area_color(level, x, y)[:3]) + (255,))
    if vector:
        third = SIZE // 3
        lines = ''.join('<line x1="%d" y1="0" x2="%d" y2="%d"/><line x1="0" y1="%d" x2="%d" y2="%d"/>'
                        % (i * third, i * third, SIZE, i * third, SIZE, i * third) for i in range(1, 3))
        with open(base + '.svg', 'w') as f:
            f.write('<svg xmlns="http://www.w3.org/2000/svg" width="%d" height="%d" viewBox="0 0 %d %d">'
                    '<g stroke="#000" stroke-width="2" fill="none">%s<circle cx="%d" cy="%d" r="8"/></g></svg>\n'
                    % (SIZE, SIZE, SIZE, SIZE, lines, SIZE // 2, SIZE // 2))
    preview = lambda x, y: LINE if on_line(x, y) else (255, 255, 255, 255)
    png(os.path.join(ROOT, 'preview', name + '.webp'), 48, 48, lambda x, y: preview(x * 2, y * 2))
    png(os.path.join(ROOT, 'preview_colored', name + '.webp'), 48, 48,
        lambda x, y: LINE if on_line(x * 2, y * 2) else area_color(level, x * 2, y * 2))


def solid(path, w, h, rgb):
    png(os.path.join(ROOT, path), w, h, lambda x, y: rgb + (255,))


if __name__ == '__main__':
    for i, extra in enumerate([{}, {'texture': True}, {'vector': True}, {}, {}, {}, {}, {}, {}], start=1):
        level_images('story1/lvl%d' % i, i, **extra)
    solid('dialogs/story1/mia.webp', 32, 32, (240, 180, 200))
    solid('dialogs/story1/forest.webp', 64, 64, (60, 120, 70))
    for i, rgb in enumerate([(200, 90, 60), (60, 90, 200), (90, 200, 60)], start=1):
        solid('branch/story1/path%d.webp' % i, 32, 32, rgb)
    solid('images/story1/chapter1.webp', 64, 32, (210, 160, 90))
    solid('images/story1/chapter2.webp', 64, 32, (90, 160, 210))
    solid('images/story1/cover.webp', 64, 32, (170, 90, 160))
    solid('characters/story1/mia_1.webp', 32, 32, (250, 200, 160))
    solid('proofs/story1/key_1.webp', 32, 32, (200, 200, 80))
    # the top story, which a first start opens, and story 3, which has its own intro: two pictures each
    for story, rgb in [('story8', (230, 140, 60)), ('story3', (140, 190, 240))]:
        for i in (1, 2):
            level_images('%s/lvl%d' % (story, i), i)
        solid('images/%s/cover.webp' % story, 64, 32, rgb)
