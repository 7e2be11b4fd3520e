/*
 * Parses a cache file's name into its key, start time and expiry, and records the file's absolute
 * path. If a marker is missing and a substring index goes out of range, the fields keep their
 * defaults. Those defaults are an empty key, start 0 and expiry Long.MAX_VALUE.
 */
package com.norvabex.sspsdk.component.cache;

import com.norvabex.sspsdk.utils.StringUtils2;

import java.io.File;

final class CacheFileInfo {
    String cacheKey = "";
    String filePath = "";
    long startTime;
    long expireTime = Long.MAX_VALUE;

    // file names look like <key>_e<expire>_s<start>
    CacheFileInfo(File file) {
        int lastIndex = 0;
        String fileName = file.getName();
        try {
            // Example "abc_e100_s50": "_s" is at 8, so start parses "50". "_e" is at 3, so expiry
            // parses chars 5 to 8, "100", and the key is "abc".
            lastIndex = fileName.lastIndexOf("_s");
            int lastIndex2 = lastIndex + 1 + 1;
            this.startTime = StringUtils2.parseLong(fileName.substring(lastIndex2), 0L);
            int lastIndex3 = fileName.lastIndexOf("_e");
            int lastIndex4 = lastIndex3 + 1 + 1;
            int lastIndex5 = lastIndex;
            this.expireTime = StringUtils2.parseLong(fileName.substring(lastIndex4, lastIndex5), Long.MAX_VALUE);
            this.cacheKey = fileName.substring(0, lastIndex3);
        } catch (IndexOutOfBoundsException e) {
            Object[] logVal = {"CupidAdsFileInfo(): file name invalid :", fileName};
        } finally {
            Object[] logVal2 = {"CupidAdsFileInfo(): urlMD5 = ", this.cacheKey, " startTime = ", Long.valueOf(this.startTime), " expire = ", Long.valueOf(this.expireTime)};
        }
        this.filePath = file.getAbsolutePath();
    }
}
