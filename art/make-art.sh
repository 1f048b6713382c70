#!/bin/sh
# Regenerates the placeholder art from the project's root: PNGs in src/main/assets/Textures/<group>/
# (one folder per texture group: panel, pause, exit, loading, models, menu), models in
# src/main/assets/Models/ from art/models/*.json, and the sounds in src/main/res/raw/.
# Needs ImageMagick, fonts-dejavu-core, python3 and ../shared/tools/make-model.
# Each HUD image is used whole (u2Coord, v2Coord = its size), except the digit strips shuzi_03
# (160x32 of 256x32) and shuzi_01 (200x32 of 256x32), 1 row x 10 cols, and kedu (64x16), 1 x 4.
# The tiled ones are in tiles/, which no group scans: the panel group registers them with their tiles.
# Model convention: z is up, -y is forward, +x is the rider's left, 1 unit = 1 cm. Each group gets
# the local rotation (-90,0,0) (the engine's world is y-up with +z forward) unless it sets "turn";
# each mesh gets its "at" as its own translation (so wheels spin about their centre), except a
# mesh with "turn", which keeps "at" in its vertices and gets that rotation (and so does its bone).
# A road piece spans y -984..984 (Road's piece length 1968); lanes 200 apart, rails at x = +-360.
set -e
cd "$(dirname "$0")/.."
T=src/main/assets/Textures FONT=/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf
mkdir -p $T/panel $T/tiles $T/pause $T/exit $T/loading $T/models $T/menu src/main/assets/Models src/main/res/raw
# png NAME WxH BACKGROUND [convert options]
png() { f=$1 s=$2 b=$3; shift 3
  convert -size $s xc:"$b" -font $FONT "$@" -strip -define png:exclude-chunks=date,time PNG32:$T/$f.png; }
# word NAME WxH BACKGROUND COLOUR POINTSIZE TEXT
word() { png $1 $2 "$3" -fill "$4" -pointsize $5 -gravity center -annotate +0+0 "$6"; }
# button NAME W H FILL TEXT: a rounded box with a white word
button() { png $1 ${2}x$3 none -fill "$4" -draw "roundrectangle 1,1 $(($2 - 2)),$(($3 - 2)) 10,10" \
  -fill white -pointsize $(($2 < 100 ? 13 : 20)) -gravity center -annotate +0+0 "$5"; }
# digits NAME CELLWIDTH POINTSIZE COLOUR: 0-9 left to right in CELLWIDTHx32 cells of a 256x32 strip
digits() { convert -background none -fill "$4" -font $FONT -pointsize $3 -size ${2}x32 -gravity center \
  label:0 label:1 label:2 label:3 label:4 label:5 label:6 label:7 label:8 label:9 +append \
  -gravity northwest -extent 256x32 -strip -define png:exclude-chunks=date,time PNG32:$T/$1.png; }

# panelGroup: GamePanel, Autometer, Boost
png panel/background 512x1024 none -fill '#00000080' -draw 'rectangle 0,224 511,299'
word panel/scores 128x32 none white 20 SCORE
word panel/boost 128x32 none white 20 BOOST
digits tiles/shuzi_03 16 22 white
digits tiles/shuzi_01 20 28 '#ffd000'
button panel/pause_a 64 64 '#1e6fd9' PAUSE
button panel/pause_b 64 64 '#c05000' PAUSE
png panel/warning_64_32 64x32 '#ff000099'
png panel/face_bg 64x64 none -fill '#000000a0' -draw 'circle 32,32 32,1'
for f in normal=#f1c40f=':|' smile=#2ecc71=':)' panic=#e74c3c=':O'; do
  c=${f#*=}; png panel/face_${f%%=*} 64x64 none -fill ${c%=*} -draw 'circle 32,32 32,6' \
    -fill black -pointsize 22 -gravity center -annotate 90x90+0+0 "${c#*=}"; done
for i in 1 2 3; do png panel/ha0$i 64x64 none -fill white -pointsize $((8 + 4 * i)) -gravity northeast -annotate +1+$((12 - 4 * i)) HA; done
png panel/biaopan_bg 128x128 none -fill '#202020c0' -draw 'circle 64,102 64,38'
png panel/pointer 16x32 none -fill '#ff2020' -draw 'polygon 8,0 15,31 0,31'
png tiles/kedu 64x16 '#404040' -fill '#2ecc71' -draw 'rectangle 0,0 15,15' -fill '#f1c40f' -draw 'rectangle 16,0 31,15' \
  -fill '#e74c3c' -draw 'rectangle 32,0 47,15'
png panel/boost_bg 128x32 none -fill '#00000099' -stroke white -draw 'rectangle 0,0 127,31'
for l in L2=#2ecc71 L3=#f1c40f L4=#e67e22 L5=#e74c3c L5_3=#ffffff; do png panel/${l%=*} 128x32 ${l#*=}; done
for i in 1 2 3 4 5; do word panel/x$i 32x32 none '#ffd000' 18 x$i; done
# Score (the floating overtake scores +100..+500), Speeding, TutorialPanel (hints 1-3)
for i in 1 2 3 4 5; do word panel/score_$i 64x32 none '#7cfc00' 20 +${i}00; done
word panel/speed_up 256x64 none '#ff8c00' 36 'SPEED UP!'
i=0; for h in 'Tilt the phone\nto steer' 'Hold the road\nto speed up' 'Overtake cars\nto score'; do i=$((i + 1))
  word panel/tutorial_$i 256x128 '#000000b0' white 22 "$h\n\n(tap)"; done
# pausePanelGroup
png pause/pause_bg 512x256 none -fill '#000000b0' -draw 'roundrectangle 46,28 465,227 16,16' \
  -fill white -pointsize 28 -gravity north -annotate +0+40 PAUSED
for w in menu=MENU retry=RETRY resume=RESUME; do word pause/txt_${w%=*} 128x32 none white 20 ${w#*=}; done
for b in resume=#2ecc71=▶ retry=#e67e22=↻ menu=#1e6fd9=≡; do c=${b#*=}
  png pause/${b%%=*} 64x64 none -fill ${c%=*} -draw 'circle 32,32 32,2' -fill white -pointsize 32 -gravity center -annotate +0+0 ${c#*=}; done
# exitGroup
png exit/exit_bg 512x512 none -fill '#1c2833e0' -stroke white -draw 'roundrectangle 46,106 465,405 16,16'
button exit/exit_ok 128 64 '#27ae60' OK
button exit/exit_cancel 128 64 '#c0392b' CANCEL
word exit/exit_des 256x64 none white 22 'Quit the game?'
# loadingGroup
png loading/loading_bg 512x1024 '#102040'
word loading/loading 128x32 none white 20 LOADING
png loading/rotate 32x32 none -fill none -stroke white -strokewidth 4 -draw 'arc 4,4 28,28 0,270'
# bike names (MotoConfigureData.nameTexture), for the menu's bike selection
for m in 01=#1e6fd9=CITY 02=#2ca02c=SPORT 03=#ff8c00=RACER 04=#d62728=GTR; do c=${m#*=}
  word menu/moto_${m%%=*}_name 128x32 ${c%=*} white 20 ${c#*=}; done
# menu and bike selection pages: each button with its word, pressed (_b) in orange; sound on green,
# off grey
word menu/title 512x64 none white 44 'RACING MOTO'
word menu/locked 256x64 '#c0392bd0' white 28 LOCKED
while IFS='|' read n w c; do button menu/$n 256 64 "$c" "$w"; button menu/${n}_b 256 64 '#c05000' "$w"; done <<'END'
btn_start|START|#1e6fd9
btn_scores|HIGH SCORES|#1e6fd9
btn_sound_on|SOUND ON|#27ae60
btn_sound_off|SOUND OFF|#7f8c8d
btn_more|MORE GAMES|#1e6fd9
btn_exit|EXIT|#1e6fd9
END
for k in prev='<' next='>' go=GO; do button menu/btn_${k%%=*} 128 64 '#1e6fd9' "${k#*=}"; button menu/btn_${k%%=*}_b 128 64 '#c05000' "${k#*=}"; done
# the models' textures (bike, rider, cars, car lights and body skins, road, tunnel, backdrop)
for t in xuanche_dimian=#5a6470 xuanche_beijing=#1f3a5f moto_01=#1e6fd9 moto_02=#2ca02c moto_03=#ff8c00 \
  moto_04=#d62728 moto_luntai=#202020 moto_zuodian=#3a2a1a moto_yingzi=#00000080 moto_qiliu=#a0e8ff60 \
  weiqi_1=#ffd000 weiqi_2=#ff8000 weiqi_3=#ff3000 qishou=#8a2be2 qiche_hong=#c0392b qiche_lan=#2e86de \
  qiche_huang=#f1c40f qiche_bai=#ecf0f1 qiche_lunzi=#111111 qiche_chechuang=#34495e chedeng_hong=#ff0000 \
  9ee61e203fcf=#ffb000 caodi=#3d8b37 shamo=#d8b46a shuimian=#2a6fb0 chengshi=#7f8c8d hulan=#c8c8c8 \
  shumu=#1e5b1e yanshi=#8b5a2b qiaota=#b03a2e loufang=#5d6d7e suidao_qiang=#9c6b3c suidao_ding=#3b3b3b \
  suidao_menkou=#a0a0a0 suidao_deng=#fff5b0 suidao_rukou=#101010 lubiao=#1f8b4c; do
  png models/${t%=*} 32x32 ${t#*=}; done
# road: three lanes with dashed lines, solid edges
d='rectangle 3,0 5,255 rectangle 58,0 60,255'
for y in 0 64 128 192; do d="$d rectangle 22,$y 24,$((y + 31)) rectangle 40,$y 42,$((y + 31))"; done
png models/lumian 64x256 '#404040' -fill white -draw "$d"

python3 - <<'EOF'
import glob, json, math, os, random, struct, subprocess, tempfile, wave
t = lambda s: struct.pack('<i', len(s.encode())) + s.encode()
v = lambda x: struct.pack('<3f', *x)
for path in sorted(glob.glob('art/models/*.json')):
    spec = json.load(open(path))
    out = 'src/main/assets/Models/' + os.path.basename(path)[:-5] + '.data'
    flat = json.loads(json.dumps(spec))
    for m in (m for g in flat['groups'] for m in g['meshes'] if 'turn' not in m):
        m.pop('at', None)
    with tempfile.NamedTemporaryFile('w', suffix='.json') as f:
        json.dump(flat, f); f.flush()
        subprocess.run(['../shared/tools/make-model', f.name, out], check=True)
    data, pos, uid = bytearray(open(out, 'rb').read()), 0, 1000
    for g in spec['groups']:
        pos = data.index(struct.pack('>i', 1) + t(g['name']), pos) + 4 + len(t(g['name']))
        data[pos + 12:pos + 24] = v(g.get('turn', (-90, 0, 0)))
        for m in g['meshes']:
            uid += 1
            pos = data.index(struct.pack('<q', uid) + t(m['name']), pos) + 8 + len(t(m['name']))
            if 'turn' not in m:
                data[pos:pos + 12] = v(m.get('at', (0, 0, 0)))
                continue
            data[pos + 12:pos + 24] = v(m['turn'])
            if 'bone' in m:
                b = data.index(struct.pack('<q', uid + 500000) + t(m['bone']['name'])) + 8 + len(t(m['bone']['name']))
                data[b + 40:b + 52] = v(m['turn'])
    open(out, 'wb').write(data)
# sounds: name, milliseconds, tone (Hz over time), noise share
random.seed(1)
for name, ms, hz, noise in [('snd_clicknormal', 60, lambda x: 1200, 0), ('snd_clickengine', 300, lambda x: 90 + 60 * x, 0.2),
                            ('snd_overtake', 300, lambda x: 660 if x < 0.5 else 880, 0), ('snd_tutorial_end', 450, lambda x: (523, 659, 784)[int(x * 3)], 0),
                            ('snd_crash_short', 400, lambda x: 70, 0.8), ('snd_gearup_short', 500, lambda x: 140, 0.1),
                            ('snd_gearnormal_short', 500, lambda x: 100, 0.1), ('snd_geardown', 400, lambda x: 140 - 80 * x, 0.1)]:
    w, n, phase, frames = wave.open('src/main/res/raw/%s.wav' % name, 'wb'), 8000 * ms // 1000, 0.0, b''
    w.setnchannels(1); w.setsampwidth(2); w.setframerate(8000)
    for i in range(n):
        phase += 2 * math.pi * hz(i / n) / 8000
        s = (1 - noise) * math.sin(phase) + noise * random.uniform(-1, 1)
        frames += struct.pack('<h', int(12000 * s * min(1, (n - i) / 400)))
    w.writeframes(frames); w.close()
EOF
