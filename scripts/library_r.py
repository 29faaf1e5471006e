# Writes an R class for each library package: the symbols of the AAR's R.txt with the values aapt gave the app.
import os, re, sys
app, out, aars = sys.argv[1], sys.argv[2], sys.argv[3:]
values = {}
for line in open(app):
    kind, typ, name, val = line.rstrip('\n').split(' ', 3)
    values[(typ, name)] = (kind, val)
packages = {}
for aar in aars:
    rtxt, manifest = os.path.join(aar, 'R.txt'), os.path.join(aar, 'AndroidManifest.xml')
    if not os.path.exists(rtxt) or not os.path.exists(manifest):
        continue
    pkg = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
    if pkg == 'com.ralbenex.longpictures':
        continue
    syms = packages.setdefault(pkg, {})
    for line in open(rtxt):
        parts = line.split(' ', 3)
        if len(parts) == 4:
            syms.setdefault(parts[1], set()).add((parts[0], parts[2]))
for pkg, syms in packages.items():
    body = []
    for typ in sorted(syms):
        body.append('  public static final class %s {' % typ)
        for kind, name in sorted(syms[typ], key=lambda s: s[1]):
            val = values.get((typ, name), (kind, '{ }' if kind == 'int[]' else '0'))[1]
            if kind == 'int[]':
                val = 'new int[] ' + val
            body.append('    public static %s %s = %s;' % (kind, name, val))
        body.append('  }')
    d = os.path.join(out, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w') as f:
        f.write('package %s;\n\npublic final class R {\n%s\n}\n' % (pkg, '\n'.join(body)))
