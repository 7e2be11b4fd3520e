package com.xmiles.sceneadsdk.base.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Small file helpers. */
public final class FileUtils {
    private FileUtils() {
    }

    /** The file's text (UTF-8), or null when it cannot be read. */
    public static String readFile(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing or unreadable file gives null instead of an exception, so callers must
            // check for null.
            return null;
        }
    }

    /** Makes the folder (and its parents) when missing; true when it exists afterwards. */
    public static boolean ensureDir(String path) {
        File dir = new File(path);
        // isDirectory is checked first because mkdirs returns false when the folder already
        // exists.
        return dir.isDirectory() || dir.mkdirs();
    }

    /** The part after the last dot of the name, or "" when there is none. */
    public static String getFileExtension(String name) {
        if (name == null) return "";
        int slash = name.lastIndexOf('/');
        int dot = name.lastIndexOf('.');
        // A dot before the last slash belongs to a folder, so "a.b/c" gives "", while "x.tar.gz"
        // gives "gz".
        return dot > slash ? name.substring(dot + 1) : "";
    }
}
