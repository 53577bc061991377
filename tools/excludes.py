# Writes pom.xml's <excludes> from the list of all sources and the list that compiles (see refresh-excludes.sh).
import os, sys, re, collections
allf = [l.strip() for l in open(sys.argv[1])]
cur = set(l.strip() for l in open(sys.argv[2]))
roots = ['src/main/java/', 'stubs/']
def rel(f):
    for r in roots:
        if f.startswith(r): return f[len(r):]
allf = [f for f in allf if rel(f)]
bydir = collections.defaultdict(list)
for f in allf: bydir[os.path.dirname(f)].append(f)
reldir = lambda f: rel(f).rsplit('/', 1)[0]
kept_reldirs = set(reldir(f) for f in allf if f in cur)
lines = []
for d, files in sorted(bydir.items()):
    ex = [f for f in files if f not in cur]
    if not ex: continue
    # a package that has a generated R keeps its excludes file by file (a wildcard would take R out too)
    rpkgs = ('com/baidu/image', 'com/baidu/image/appwidget', 'com/baidu/image/birecorder', 'com/baidu/image/framework',
             'com/baidu/image/imageprocessing', 'com/baidu/image/mediaselector', 'com/baidu/image/photoselector',
             'com/baidu/image/widget', 'com/baidu/music', 'com/baidu/video/processing')
    if len(ex) == len(files) and len(files) > 1 and reldir(files[0]) not in rpkgs and reldir(files[0]) not in kept_reldirs: lines.append(rel(files[0]).rsplit('/', 1)[0] + '/*.java')
    else: lines += [rel(f) for f in sorted(ex)]
parts = [
 ('viewimage', ['com/baidu/image/viewimage/']),
 ('data', ['com/baidu/image/protocol/','com/baidu/image/oldprotocol/','com/baidu/image/operation/','com/baidu/image/model/','com/baidu/image/dnsproxy/','src/com/baidu/image/dnsproxy/']),
 ('activity', ['com/baidu/image/activity/','com/baidu/image/wxapi/','com/baidu/image/receiver/','com/baidu/image/service/']),
 ('fragment', ['com/baidu/image/fragment/','com/baidu/image/home/','com/baidu/image/follow/','com/baidu/image/detail/']),
 ('presenter', ['com/baidu/image/presenter/']),
 ('view', ['com/baidu/image/view/','com/baidu/image/adapter/']),
 ('widget', ['com/baidu/image/widget/']),
 ('media', ['com/baidu/image/birecorder/','com/baidu/image/imageprocessing/','com/baidu/image/ar/','com/baidu/image/augmentedreality/','com/baidu/image/camera/','com/baidu/image/audiorecorder/','com/baidu/image/mediaselector/','com/baidu/image/photoselector/','com/baidu/image/music/','com/baidu/image/videoutils/','com/baidu/image/videocache/','com/baidu/video/','com/baidu/faceu/','com/baidu/idl/','com/example/myapp/','com/baidu/util/']),
 ('messaging', ['com/baidu/image/chat/','com/baidu/im/','com/baidu/imc/','com/baidu/android/pushservice/','com/melnerio/','com/baidu/hi/','com/baidu/uaq/','com/baidu/localserver/','com/baidu/image/webbridge/','com/baidu/image/share/','com/baidu/image/aidl/','com/baidu/cache/','com/baidu/crabsdk/','com/baidu/down/']),
 ('modules', ['com/baidu/music/','com/baidu/wallet/','com/baidu/voicerecognition/','com/baidu/location/','com/baidu/sapi2/','com/handmark/','com/nostra13/','com/facebook/']),
 ('core', ['com/baidu/image/']),
]
groups = collections.OrderedDict((p, []) for p, _ in parts); groups['outside code (stubs/)'] = []
for l in lines:
    for p, prefs in parts:
        if any(l.startswith(x) for x in prefs): groups[p].append(l); break
    else: groups['outside code (stubs/)'].append(l)
out = []
for p, ls in groups.items():
    if not ls: continue
    out.append('            <!-- part %s -->' % p)
    for l in ls:
        if l == 'com/baidu/image/dnsproxy/DNSProxyClient.java':
            out.append('            <!-- one copy of dnsproxy: the app calls the three under src/main/java/src/ -->')
        out.append('            <exclude>%s</exclude>' % l.replace('$', '?'))
e = '\n'.join(out) + '\n' if out else ''
pom = sys.argv[3]
p = open(pom).read()
p = re.sub(r'(          <excludes>\n).*?(          </excludes>)', lambda m: m.group(1) + e + m.group(2), p, flags=re.S)
open(pom + '.tmp', 'w').write(p); os.replace(pom + '.tmp', pom)
print('compiling: %d of %d sources; excluded lines: %d; by part: %s' % (len(cur & set(allf)), len(allf), len(lines), {k: len(v) for k, v in groups.items()}))
