/*
 * Extracts a zip file into a directory and also implements g8.c0_2. The two Object fields hold
 * different types depending on the constructor. unzip and createDirectory need both fields to be
 * Strings, as the (String, String) constructor sets them, while b needs outputDir to be an x00 and
 * zipPath a String. Extraction reads entries in order, creates directories, skips macOS metadata
 * and any file entry whose canonical path leaves the output directory, and copies each file in 8
 * KB chunks.
 */
package ads;

import android.app.AlertDialog;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import g8.c0_2;
import g8.p_2;

import p7.p0_2;

import z7.jt;
import z7.ru1;
import z7.x00;

public final class ZipExtractor implements c0_2 {
    public Object zipPath;
    public Object outputDir;

    /**
     * Mind the argument order: the first argument becomes outputDir and the second becomes
     * zipPath.
     */
    public ZipExtractor(Object outputDir, Serializable zipPath) {
        this.zipPath = zipPath;
        this.outputDir = outputDir;
    }

    /**
     * The name is appended after a slash. mkdirs also creates any missing parents, and an existing
     * directory is left alone.
     */
    public final void createDirectory(String name) {
        File file = new File((String) this.outputDir + "/" + name);
        if (!file.isDirectory()) {
            file.mkdirs();
        }
    }

    @Override // g8.c0_2
    public final x00 b(p_2 input) {
        // Casts outputDir to x00 and zipPath to String, so this works only on an instance built
        // with those types.
        x00 result = ((x00) this.outputDir).a();
        result.g((String) this.zipPath, input);
        return result;
    }

    public ZipExtractor(p0_2 owner, AlertDialog alertDialog) {
        this.outputDir = owner;
        this.zipPath = alertDialog;
    }


    public final void unzip() {
        try (ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream((String) this.zipPath))) {
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {
                    break;
                } else if (nextEntry.getName().contains("__MACOSX")) {
                    // macOS metadata entries are skipped
                } else if (nextEntry.isDirectory()) {
                    createDirectory(nextEntry.getName());
                } else {
                    String outputPath = ((String) this.outputDir) + "/" + nextEntry.getName();
                    // skip entries that would be written outside the output directory
                    if (!new File(outputPath).getCanonicalPath().startsWith(new File((String) this.outputDir).getCanonicalPath() + File.separator)) {
                        continue;
                    }
                    // Parents are created here because a file entry may arrive before its
                    // directory entry, or without one.
                    new File(outputPath).getParentFile().mkdirs();
                    try (FileOutputStream fileOutputStream = new FileOutputStream(outputPath)) {
                        byte[] buffer = new byte[8192];
                        while (true) {
                            int read = zipInputStream.read(buffer);
                            if (read != -1) {
                                fileOutputStream.write(buffer, 0, read);
                            } else {
                                fileOutputStream.close();
                                zipInputStream.closeEntry();
                                break;
                            }
                        }
                    }
                }
            }
            zipInputStream.close();
        } catch (Exception e) {
            Log.e("Decompress", "unzip", e);
        }
    }

    public ZipExtractor(String zipPath, String outputDir) {
        this.zipPath = zipPath;
        this.outputDir = outputDir;
        // The output directory itself is created up front, and with an empty name the path is
        // outputDir followed by a slash.
        createDirectory("");
    }

    public ZipExtractor(ru1 base, jt value) {
        this.outputDir = base;
        this.zipPath = value;
    }

    /**
     * Builds an instance around new ru1 and jt objects. Because these are not Strings, unzip and
     * createDirectory would fail their String casts on it.
     */
    public static ZipExtractor create() {
        return new ZipExtractor(new ru1(), new jt());
    }
}
