/*
 * Removes the cached .dat file for a key from a cache directory, if that file exists.
 */
package com.bytedance.applog;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

public class CacheFileManager {
    public final ArrayList<String> fileNames = new ArrayList<>();

    public final void deleteDataFile(String cacheDir, String key) {
        // A null or empty directory skips deletion. Otherwise cacheDir "/c" and key "k" give the
        // path "/c/k.dat" when the separator is "/".
        if (!TextUtils.isEmpty(cacheDir)) {
            File file = new File(StringUtils2.newBuilder(cacheDir).append(File.separator).append(key).append(".dat").toString());
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
