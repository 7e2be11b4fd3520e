/*
 * Keeps an in-memory list of the files found in the configured cache directories, ordered by start
 * time parsed from each file name. The constructor rebuilds the list from disk, sends .zip files
 * to background unzipping and can drop expired entries. addFile enforces a count limit by deleting
 * expired files first, then unprotected ones. Lookups hash a URL with MD5 and match it against
 * each entry's key or path. The public methods lock on this instance around every walk of the
 * list.
 */
package com.norvabex.sspsdk.component.cache;

import com.norvabex.sspsdk.config.SdkConfig;
import com.norvabex.sspsdk.utils.Logger;
import com.norvabex.sspsdk.utils.StringUtils2;
import com.norvabex.sspsdk.utils.UrlUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class FileCache {
    /**
     * Wrapped in a synchronized list, but iterating it still needs the synchronized(this) blocks
     * held by the public methods.
     */
    private List<CacheFileInfo> cacheEntries;
    private CacheConfig config;

    static final class CacheConfig {
        File[] cacheDirs;
        /**
         * A limit on the number of entries, not bytes; a value below 1 turns eviction off in
         * addFile.
         */
        int maxCacheSize;

        private CacheConfig() {
        }
    }

    FileCache(CacheConfig config) {
        this.cacheEntries = Collections.synchronizedList(new ArrayList<>());
        this.config = config;
        scanDirectories();
    }

    /**
     * Runs only from the constructor, so it needs no lock; it creates missing directories and then
     * rebuilds the list from scratch.
     */
    private void scanDirectories() {
        if (this.config.cacheDirs != null) {
            File[] dirs = this.config.cacheDirs;
            for (File dir : dirs) {
                // A failed mkdirs is only logged; listFiles then returns null for that directory
                // and the scan skips it.
                if (!dir.exists() && !dir.mkdirs()) {
                    Logger.error("CupidAdsFileCache init creates the directory error!");
                }
            }
            this.cacheEntries.clear();
            File[] dirs2 = this.config.cacheDirs;
            for (File dir2 : dirs2) {
                if (dir2.listFiles() == null) {
                    Object[] logVal = new Object[1];
                    logVal[0] = "syncAndSort: dir is null.";
                } else {
                    for (File file : dir2.listFiles()) {
                        // Zip archives are not listed themselves, .cdf files are ignored, and
                        // every other entry becomes an entry, including subdirectories.
                        if (file.getName().endsWith(".zip")) {
                            HtmlArchive.unzipInBackground(file.getAbsolutePath());
                        } else if (!file.getName().endsWith(".cdf")) {
                            CacheFileInfo cacheFile = new CacheFileInfo(file);
                            insertSorted(cacheFile);
                            Object[] logVal2 = new Object[1];
                            logVal2[0] = "syncAndSort(): add local file:" + cacheFile.cacheKey;
                        }
                    }
                }
            }
            if (SdkConfig.getInstance().shouldCleanExpiredCache()) {
                removeExpired();
            }
        }
    }

    /**
     * A file whose absolute path is already listed is ignored, so adding the same file twice never
     * changes the list or evicts anything.
     */
    final void addFile(File file) {
        boolean containsFile;
        synchronized (this) {
            if (file != null) {
                Iterator<CacheFileInfo> iterator = this.cacheEntries.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        containsFile = false;
                        break;
                    }
                    CacheFileInfo info = iterator.next();
                    if (info.filePath.equals(file.getAbsolutePath())) {
                        Object[] logVal = {"file is existed, file name = ", file.getName()};
                        containsFile = true;
                        break;
                    }
                }
            } else {
                containsFile = false;
            }
            if (!containsFile) {
                int size = 1;
                if (1 > this.config.maxCacheSize) {
                    Object[] logVal2 = {"allocate: no need release", Integer.valueOf(this.config.maxCacheSize)};
                } else {
                    // Example: 10 entries and maxCacheSize 10 give 10 + 1 - 10 = 1, so one slot
                    // must be freed before the new file goes in.
                    int needReleaseSize = (this.cacheEntries.size() + 1) - this.config.maxCacheSize;
                    Object[] logVal3 = {"CupidAdsFileCache need release needReleaseSize=", Integer.valueOf(needReleaseSize), ", size:", Integer.valueOf(size), ", cacheSize: ", Integer.valueOf(this.cacheEntries.size()), ", maxCacheSize: ", Integer.valueOf(this.config.maxCacheSize)};
                    if (needReleaseSize > 0) {
                        removeExpired();
                        // Recomputed after expired entries are dropped and capped at the list
                        // size; if removeExpired left 8 entries, 8 + 1 - 10 = -1 and nothing more
                        // is deleted.
                        int needReleaseSize2 = (this.cacheEntries.size() + 1) - this.config.maxCacheSize;
                        if (needReleaseSize2 > this.cacheEntries.size()) {
                            needReleaseSize2 = this.cacheEntries.size();
                        }
                        int oldSize = this.cacheEntries.size();
                        int i = 0;
                        int releasedCount = 0;
                        // delete unprotected files from the front until enough space is freed
                        while (releasedCount < needReleaseSize2 && i < oldSize) {
                            CacheFileInfo cacheFileInfo = this.cacheEntries.get(i);
                            if (!isProtectedFile(cacheFileInfo)) {
                                // A failed delete keeps the entry and moves on. A successful one
                                // removes index i without advancing i, because the next entry
                                // shifts into that slot. The loop can end with the list still over
                                // the limit when too many entries are protected.
                                if (!HtmlArchive.deleteRecursively(new File(cacheFileInfo.filePath))) {
                                    i++;
                                    Object[] logVal4 = {"CupidAdsFileCache try remove next: index=", Integer.valueOf(i)};
                                } else {
                                    this.cacheEntries.remove(i);
                                    oldSize--;
                                    releasedCount++;
                                    Object[] logVal5 = {"CupidAdsFileCache remove: index=", Integer.valueOf(i), "; url=", cacheFileInfo.cacheKey};
                                }
                            } else {
                                i++;
                                Object[] logVal6 = {"CupidAdsFileCache try remove next: index=", Integer.valueOf(i)};
                            }
                        }
                    }
                    this.cacheEntries.size();
                }
                // The new entry's start time comes from the file name, which fixes where
                // insertSorted places it.
                CacheFileInfo newInfo = new CacheFileInfo(file);
                insertSorted(newInfo);
                Object[] logVal7 = new Object[2];
                logVal7[0] = "CupidAdsFileCache add new file:";
                logVal7[1] = file.getName();
            }
        }
    }

    /**
     * Drops every entry whose path matches but leaves the file on disk.
     */
    final void removeFile(File file) {
        synchronized (this) {
            if (file != null) {
                Iterator<CacheFileInfo> iterator = this.cacheEntries.iterator();
                while (iterator.hasNext()) {
                    CacheFileInfo info = iterator.next();
                    if (info.filePath.equals(file.getAbsolutePath())) {
                        iterator.remove();
                        Object[] logVal = {"CupidAdsFileCache remove from mCacheData, file name = ", file.getName()};
                    }
                }
            }
        }
    }

    // keeps the entries ordered by descending start time
    private void insertSorted(CacheFileInfo fileInfo) {
        int size = 0;
        while (size < this.cacheEntries.size() && fileInfo.startTime <= this.cacheEntries.get(size).startTime) {
            size++;
        }
        this.cacheEntries.add(size, fileInfo);
    }

    /**
     * An empty URL is never cached; otherwise the first entry whose key equals the URL's MD5 or
     * whose path contains it counts as a hit.
     */
    final boolean isCached(String url) {
        synchronized (this) {
            if (!StringUtils2.isEmpty(url)) {
                String urlMD5 = UrlUtils.md5(url);
                Iterator<CacheFileInfo> iterator = this.cacheEntries.iterator();
                while (iterator.hasNext()) {
                    CacheFileInfo info = iterator.next();
                    if (urlMD5.equals(info.cacheKey) || info.filePath.contains(urlMD5)) {
                        Object[] logVal = {"file is existed, url = ", url, " ;url MD5:" + urlMD5};
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Returns the path of the first match in list order, which is the entry with the latest start
     * time, or null when nothing matches.
     */
    final String getCachedPath(String url) {
        synchronized (this) {
            String urlMd5 = UrlUtils.md5(url);
            int index = -1;
            int i = 0;
            while (true) {
                if (i >= this.cacheEntries.size()) {
                    break;
                } else if (!this.cacheEntries.get(i).cacheKey.equals(urlMd5) && !this.cacheEntries.get(i).filePath.contains(urlMd5)) {
                    i++;
                } else {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                return this.cacheEntries.get(index).filePath;
            }
            Object[] logVal = {"CupidAdsFileCache file is not existed, url = ", url, " ;url MD5:" + urlMd5};
            return null;
        }
    }

    /**
     * The protected URLs are fetched from SplashCacheManager and hashed on every call. A null list
     * protects nothing.
     */
    private boolean isProtectedFile(CacheFileInfo protectInfo) {
        List<String> protectList = SplashCacheManager.getInstance().getDownloadedUrls();
        if (protectList != null) {
            for (String url : protectList) {
                String urlMD5 = UrlUtils.md5(url);
                if (urlMD5.equals(protectInfo.cacheKey) || protectInfo.filePath.contains(urlMD5)) {
                    Object[] logVal = {"isProtectedFile:url=" + urlMD5};
                    return true;
                }
            }
        } else {
            Object[] logVal2 = {"isProtectedFile: no protected file"};
        }
        return false;
    }

    /**
     * Expiry values are compared with the current time in seconds, so a non-positive expiry or the
     * default Long.MAX_VALUE never expires. An entry whose files fail to delete stays listed.
     */
    private void removeExpired() {
        Iterator<CacheFileInfo> it = this.cacheEntries.iterator();
        while (it.hasNext()) {
            CacheFileInfo fileInfo = it.next();
            boolean isExpire = fileInfo.expireTime > 0 && fileInfo.expireTime < System.currentTimeMillis() / 1000 && !StringUtils2.isEmpty(fileInfo.filePath);
            if (isExpire && HtmlArchive.deleteRecursively(new File(fileInfo.filePath))) {
                Object[] logVal = {"release:  delete expire", fileInfo.cacheKey};
                it.remove();
            }
        }
    }
}
