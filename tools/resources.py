#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): unpacks the AARs, puts their classes on the class path,
compiles the app's and the AARs' resources with Debian's aapt, and tells Robolectric where they are.

Usage: resources.py BASEDIR
"""
import glob
import os
import re
import subprocess
import sys
import zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def main(base):
    target = os.path.join(base, 'target')
    aars = []
    for aar in sorted(glob.glob(os.path.join(target, 'aar', '*.aar'))):
        aars.append(aar[:-len('.aar')])
        if not os.path.isdir(aars[-1]):
            with zipfile.ZipFile(aar) as z:
                z.extractall(aars[-1])
    classes = os.path.join(target, 'classes')
    gen = os.path.join(target, 'generated-sources', 'aapt')
    ids = os.path.join(target, 'aapt-ids')
    os.makedirs(classes, exist_ok=True)
    os.makedirs(gen, exist_ok=True)

    # 1. Every classes.jar (and libs/*.jar) of an AAR goes into target/classes.
    for aar in aars:
        for jar in [os.path.join(aar, 'classes.jar')] + glob.glob(os.path.join(aar, 'libs', '*.jar')):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for name in z.namelist():
                        if name.endswith('.class'):
                            z.extract(name, classes)

    # 2. Mends that aapt v1 needs on the AARs' resources, and the ids their layouts use.
    packages, res_dirs, used_ids = [], [], set()
    for aar in aars:
        manifest = os.path.join(aar, 'AndroidManifest.xml')
        res = os.path.join(aar, 'res')
        if not os.path.exists(manifest) or not os.path.isdir(res):
            continue
        package = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
        if package not in packages:
            packages.append(package)
        res_dirs.append(res)
        for xml in glob.glob(os.path.join(res, 'values*', '*.xml')):
            mend_values(xml)
        for xml in glob.glob(os.path.join(res, 'layout*', '*.xml')):
            used_ids.update(re.findall(r'@\+id/([A-Za-z0-9_]+)', open(xml, encoding='utf-8').read()))
    os.makedirs(os.path.join(ids, 'values'), exist_ok=True)
    with open(os.path.join(ids, 'values', 'ids.xml'), 'w', encoding='utf-8') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for name in sorted(used_ids):
            f.write('    <item type="id" name="%s"/>\n' % name)
        f.write('</resources>\n')

    # 3. aapt compiles everything into one resource package and writes the R classes.
    cmd = ['aapt', 'package', '-f', '-m', '-M', os.path.join(base, 'src', 'main', 'AndroidManifest.xml'),
           '-S', os.path.join(base, 'src', 'main', 'res'), '-S', ids]
    for res in res_dirs:
        cmd += ['-S', res]
    # The AARs' assets (pdfbox-android's fonts and cmaps) go into the package, as in an APK.
    for aar in aars:
        if os.path.isdir(os.path.join(aar, 'assets')):
            cmd += ['-A', os.path.join(aar, 'assets')]
    cmd += ['--auto-add-overlay', '--extra-packages', ':'.join(packages), '-I', FRAMEWORK,
            '-F', os.path.join(target, 'govjob.ap_'), '-J', gen]
    subprocess.run(cmd, check=True)
    # The app keeps its checked-in R.java; res/values/public.xml pins the same values.
    os.remove(os.path.join(gen, 'com', 'talvatec', 'govjob', 'R.java'))

    # 4. Robolectric finds the manifest and the resource package through this file.
    config = os.path.join(classes, 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w', encoding='utf-8') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(base, 'src', 'main', 'AndroidManifest.xml'))
        f.write('android_resource_apk=%s\n' % os.path.join(target, 'govjob.ap_'))
        f.write('android_custom_package=com.talvatec.govjob\n')


def mend_values(path):
    text = open(path, encoding='utf-8').read()
    mended = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    mended = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', mended)
    mended = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', mended)
    mended = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', drop_repeated_attrs, mended, flags=re.S)
    if mended != text:
        with open(path, 'w', encoding='utf-8') as f:
            f.write(mended)


def drop_repeated_attrs(match):
    seen = set()

    def once(attr):
        name = re.search(r'name="([^"]+)"', attr.group(0)).group(1)
        if name in seen:
            return ''
        seen.add(name)
        return attr.group(0)
    return re.sub(r'<attr [^>]*/>', once, match.group(0))


if __name__ == '__main__':
    main(os.path.abspath(sys.argv[1]))
