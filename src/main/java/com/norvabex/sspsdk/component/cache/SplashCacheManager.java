/*
 * Lazily created singleton that owns the ".issp_splash" cache root under the app's files directory
 * and the FileCache stores inside it. "image" resources get their own store; every other type,
 * html and video included, shares one "dynamic" store whose directory is "video".
 * downloadResources drops empty, repeated, already-requested and already-cached URLs, then
 * enqueues a download for each remaining ad with a file name built from its URL key and times.
 * HtmlArchive reports extracted directories back through addFile and removeFile.
 */
package com.norvabex.sspsdk.component.cache;

import android.content.Context;

import com.norvabex.sspsdk.component.download.DownloadDispatcher;
import com.norvabex.sspsdk.component.download.Downloader;
import com.norvabex.sspsdk.ssp.model.AdResource;
import com.norvabex.sspsdk.util.ContextHolder;
import com.norvabex.sspsdk.util.StringUtils;
import com.norvabex.sspsdk.util.UrlUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Splash resources cache manager.
 */
public class SplashCacheManager {

    /**
     * Only IMAGE_CACHE selects its own store; getCacheStore maps any other value to DYNAMIC_CACHE.
     */
    public static final String DYNAMIC_CACHE = "dynamic";
    public static final String HTML_CACHE = "html";
    public static final String IMAGE_CACHE = "image";
    public static final String VIDEO_CACHE = "video";

    private static final String CACHE_ROOT = ".issp_splash";
    private static volatile SplashCacheManager    instance;

    /**
     * URLs accepted by any earlier downloadResources call; they are skipped for as long as this
     * instance lives, even if their download never finishes.
     */
    private List<String>       addedUrls = new ArrayList<>();
    /**
     * Receives the same URLs as addedUrls and is exposed through getDownloadedUrls.
     */
    private List<String>       downloadedUrls = new ArrayList<>();
    private Map<String, FileCache> cacheStores;
    private File               cacheRoot;

    private SplashCacheManager() {
        // ContextHolder must already hold a context when getInstance is first called.
        Context context = ContextHolder.getContext();
        cacheRoot = new File(context.getFilesDir(), CACHE_ROOT);
    }

    /**
     * Double-checked locking on the volatile field creates a single instance.
     */
    public static SplashCacheManager getInstance() {
        if (instance == null) {
            synchronized (SplashCacheManager.class) {
                if (instance == null) {
                    instance = new SplashCacheManager();
                }
            }
        }

        return instance;
    }

    public final String getCachePath(String url, String type) {
        return getCacheStore(type).getCachedPath(url);
    }

    /**
     * Downloads the resources not already downloaded.
     */
    public final void downloadResources(SplashResource resources) {
        // Creates the image store even when there is nothing to download.
        getCacheStore(IMAGE_CACHE);

        if (resources == null || resources.ads == null) {
            return;
        }

        List<AdResource> resourceList = resources.ads;

        List<AdResource> adResources = new ArrayList<>();

        if (resourceList != null) {
            // Filters the duplicated resources.
            for (AdResource ad : resourceList) {
                if (StringUtils.isEmpty(ad.url)) {
                    continue;
                }

                boolean duplicated = false;

                // Linear scan in which the first ad with a given URL wins, e.g. two ads sharing
                // one URL with types "image" and "video" keep only the "image" one.
                for (int i = 0; i < adResources.size(); i++) {
                    AdResource tmpList = adResources.get(i);

                    // Duplicated data filter.
                    if (ad.url.equals(tmpList.url)) {
                        duplicated = true;
                        break;
                    }
                }

                if (duplicated) {
                    continue;
                }

                if (addedUrls.contains(ad.url)) {
                    continue;
                }

                adResources.add(ad);

                // The URL is recorded before the cached check below, so URLs that are already
                // cached are also marked as added.
                addedUrls.add(ad.url);
                downloadedUrls.add(ad.url);
            }
        }

        // Removes cached ads from this list in place and returns the same list.
        adResources = removeCachedItems(adResources);

        if (adResources == null || adResources.isEmpty()) {
            return;
        }

        // Performs the download task.
        for (AdResource ad : adResources) {
            if (StringUtils.isEmpty(ad.url)) {
                continue;
            }

            // Builds the name from the URL key, e.g. key "k" with endTime 200 and startTime 100
            // gives "k_e200_s100", or "k_e200_s100.zip" for html.
            StringBuilder fileNameBuilder = new StringBuilder(UrlUtils.toFileKey(ad.url));
            fileNameBuilder.append("_e");
            fileNameBuilder.append(ad.endTime);
            fileNameBuilder.append("_s");
            fileNameBuilder.append(ad.startTime);
            String fileName = fileNameBuilder.toString();

            // Html type: zip.
            if (HTML_CACHE.equals(ad.type)) {
                fileName = fileName + ".zip";
            }

            Downloader.DownloadTaskBuilder downloaderBuilder = Downloader.getInstance().
                    createTask(ad.url);
            String adType = ad.type;

            // A null or empty type is saved under the "image" directory.
            if (StringUtils.isEmpty(adType)) {
                adType = IMAGE_CACHE;
            }

            File file = new File(cacheRoot, adType);

            // If the type directory cannot be created, a null directory is passed to the task
            // builder.
            if (!file.exists() && !file.mkdirs()) {
                file = null;
            }

            Downloader.DownloadTaskBuilder downloadTask = downloaderBuilder.setDirectory(file).
                    setFileName(fileName).build();

            // The download type is taken from the resource's own type, without the image default.
            DownloadDispatcher.enqueue(downloadTask.setType(IMAGE_CACHE.equals(ad.type) ? 1 :
                    (HTML_CACHE.equals(ad.type) ? 3 : (VIDEO_CACHE.equals(ad.type) ? 2 : 0))).toRequest().build(),
                    new FileDownloadCallback(ad.startTime, ad.url, ad.type));
        }
    }

    final void addFile(File file, String type) {
        getCacheStore(type).addFile(file);
    }

    public final void removeFile(File file, String type) {
        getCacheStore(type).removeFile(file);
    }

    final List<String> getDownloadedUrls() {
        return downloadedUrls;
    }

    private List<AdResource> removeCachedItems(List<AdResource> list) {
        Iterator<AdResource> iterator = list.iterator();

        while (iterator.hasNext()) {
            AdResource ad = iterator.next();

            // Each ad is checked against the store for its own type.
            if (getCacheStore(ad.type).isCached(ad.url)) {
                iterator.remove();
            }
        }

        return list;
    }

    private FileCache getCacheStore(String type) {
        if (cacheStores == null) {
            cacheStores = new HashMap<>();
        }

        // Folds every non-image type into one key, e.g. "html" and "video" both become "dynamic".
        if (!IMAGE_CACHE.equals(type)) {
            type = DYNAMIC_CACHE;
        }

        FileCache store = cacheStores.get(type);

        if (store == null) {
            File root = cacheRoot;

            FileCache.Builder builder = new FileCache.Builder();

            if (IMAGE_CACHE.equals(type)) {
                builder.cacheDirs = new File[]{new File(root, IMAGE_CACHE)};
                // prepare runs before the FileCache is built from the builder.
                builder.prepare();
            } else {
                // The dynamic store lives in the "video" directory, so html and video files share
                // it.
                builder.cacheDirs = new File[]{new File(root, VIDEO_CACHE)};
                builder.prepare();
            }

            store = new FileCache(builder);
            cacheStores.put(type, store);
        }

        return store;
    }
}
