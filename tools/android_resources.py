#!/usr/bin/env python3
"""Build step (generate-sources): the Android libraries and resources of the module.

- unpacks the classes of each AAR in target/android-libs into target/classes and the
  sources of the apklib into target/generated-sources/apklib;
- runs Debian's aapt on src/main/res and every library's res, writing the library R
  classes to target/generated-sources/r and the packaged resources to target/resources.ap_
  (the module's own R.java is the committed one, so the generated one is dropped);
- moves every resource of the package from id 0x7f.. to 0x3c.., the package id of the
  committed R.java, and adds the library chunk the runtime needs to resolve package 0x3c.

With --test it only unpacks the classes of the test AARs (target/android-test-libs) into
target/test-classes.
"""
import glob
import io
import os
import re
import shutil
import struct
import subprocess
import sys
import zipfile

PACKAGE = "com.jd.lib.enjoybuy"
APP_ID, OWN_ID = 0x7F, 0x3C
FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk"
TARGET = "target"
REFERENCE_TYPES = (1, 2, 7, 8)  # reference, attribute, dynamic reference, dynamic attribute


def unpack_classes(aar, out_dir):
    with zipfile.ZipFile(aar) as archive:
        jars = [n for n in archive.namelist() if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]
        for name in jars:
            with zipfile.ZipFile(io.BytesIO(archive.read(name))) as jar:
                for entry in jar.namelist():
                    if entry.endswith(".class") and not entry.startswith("META-INF/"):
                        jar.extract(entry, out_dir)


def unpack_libraries():
    """Returns the res folders and the manifest packages of the libraries."""
    res_dirs, packages = [], []
    lib_root = os.path.join(TARGET, "android-libs-unpacked")
    apklib_src = os.path.join(TARGET, "generated-sources", "apklib")
    shutil.rmtree(lib_root, ignore_errors=True)
    shutil.rmtree(apklib_src, ignore_errors=True)
    for lib in sorted(glob.glob(os.path.join(TARGET, "android-libs", "*"))):
        name = os.path.splitext(os.path.basename(lib))[0]
        folder = os.path.join(lib_root, name)
        with zipfile.ZipFile(lib) as archive:
            archive.extractall(folder, [n for n in archive.namelist() if n.startswith(("res/", "src/")) or n == "AndroidManifest.xml"])
        if lib.endswith(".aar"):
            unpack_classes(lib, os.path.join(TARGET, "classes"))
        elif os.path.isdir(os.path.join(folder, "src")):
            shutil.copytree(os.path.join(folder, "src"), apklib_src, dirs_exist_ok=True)
        res = os.path.join(folder, "res")
        if os.path.isdir(res) and any(os.scandir(res)):
            res_dirs.append(res)
        manifest = os.path.join(folder, "AndroidManifest.xml")
        if os.path.isfile(manifest):
            match = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
            if match and match.group(1) not in packages and match.group(1) != PACKAGE:
                packages.append(match.group(1))
    return res_dirs, packages


def run_aapt(res_dirs, packages):
    r_dir = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
               "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res"]
    for res in res_dirs:
        command += ["-S", res]
    command += ["-I", FRAMEWORK_RES, "--extra-packages", ":".join(packages),
                "-J", r_dir, "-F", os.path.join(TARGET, "resources.ap_")]
    result = subprocess.run(command, capture_output=True, text=True)
    if result.returncode != 0:
        sys.exit("aapt failed:\n" + result.stdout + result.stderr)
    os.remove(os.path.join(r_dir, *PACKAGE.split("."), "R.java"))
    for r_java in glob.glob(os.path.join(r_dir, "**", "R.java"), recursive=True):
        text = open(r_java, encoding="utf-8").read()
        open(r_java, "w", encoding="utf-8").write(re.sub(r"0x%02x([0-9a-fA-F]{6})" % APP_ID, r"0x%02x\1" % OWN_ID, text))


def own_id(value):
    return (OWN_ID << 24) | (value & 0xFFFFFF) if value >> 24 == APP_ID else value


def fix_id(data, offset):
    struct.pack_into("<I", data, offset, own_id(struct.unpack_from("<I", data, offset)[0]))


def fix_value(data, offset):
    """Rewrites the Res_value at offset when it refers to a resource."""
    if data[offset + 3] in REFERENCE_TYPES:
        fix_id(data, offset + 4)


def fix_type_chunk(data, chunk):
    header_size = struct.unpack_from("<H", data, chunk + 2)[0]
    entry_count, entries_start = struct.unpack_from("<II", data, chunk + 12)
    for index in range(entry_count):
        offset = struct.unpack_from("<I", data, chunk + header_size + 4 * index)[0]
        if offset == 0xFFFFFFFF:
            continue
        entry = chunk + entries_start + offset
        size, flags = struct.unpack_from("<HH", data, entry)
        if flags & 1:
            fix_id(data, entry + 8)
            count = struct.unpack_from("<I", data, entry + 12)[0]
            for item in range(count):
                item_offset = entry + size + 12 * item
                fix_id(data, item_offset)
                fix_value(data, item_offset + 4)
        else:
            fix_value(data, entry + size)


def fix_table(arsc):
    data = bytearray(arsc)
    table_header = struct.unpack_from("<H", data, 2)[0]
    chunk = table_header
    while chunk < len(data):
        kind, header_size, size = struct.unpack_from("<HHI", data, chunk)
        if kind == 0x0200:
            struct.pack_into("<I", data, chunk + 8, OWN_ID)
            name = bytes(data[chunk + 12:chunk + 12 + 256])
            child = chunk + header_size
            while child < chunk + size:
                child_kind, _, child_size = struct.unpack_from("<HHI", data, child)
                if child_kind == 0x0201:
                    fix_type_chunk(data, child)
                child += child_size
            library = struct.pack("<HHIII", 0x0203, 12, 272, 1, OWN_ID) + name
            end = chunk + size
            data[end:end] = library
            struct.pack_into("<I", data, chunk + 4, size + len(library))
            struct.pack_into("<I", data, 4, struct.unpack_from("<I", data, 4)[0] + len(library))
            size += len(library)
        chunk += size
    return bytes(data)


def fix_xml(xml):
    data = bytearray(xml)
    if struct.unpack_from("<HH", data, 0) != (0x0003, 8):
        return xml
    chunk = 8
    while chunk < len(data):
        kind, header_size, size = struct.unpack_from("<HHI", data, chunk)
        if kind == 0x0180:
            for offset in range(chunk + header_size, chunk + size, 4):
                fix_id(data, offset)
        elif kind == 0x0102:
            ext = chunk + header_size
            start, attr_size, count = struct.unpack_from("<HHH", data, ext + 8)
            for index in range(count):
                fix_value(data, ext + start + attr_size * index + 12)
        chunk += size
    return bytes(data)


def fix_package():
    path = os.path.join(TARGET, "resources.ap_")
    with zipfile.ZipFile(path) as source:
        entries = [(info, source.read(info)) for info in source.infolist()]
    with zipfile.ZipFile(path + ".tmp", "w") as target:
        for info, content in entries:
            if info.filename == "resources.arsc":
                content = fix_table(content)
            elif info.filename.endswith(".xml"):
                content = fix_xml(content)
            target.writestr(info, content)
    os.replace(path + ".tmp", path)


def main():
    if "--test" in sys.argv:
        for aar in glob.glob(os.path.join(TARGET, "android-test-libs", "*.aar")):
            unpack_classes(aar, os.path.join(TARGET, "test-classes"))
        return
    res_dirs, packages = unpack_libraries()
    run_aapt(res_dirs, packages)
    fix_package()


if __name__ == "__main__":
    main()
