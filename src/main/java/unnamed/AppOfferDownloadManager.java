/*
 * Runs offer downloads through FileDownloader, keyed by package name, and records each package it
 * has downloaded in a JSON array file shared with other instances. addTask builds and starts a
 * task and stores it for pauseTask and release. It then hands the package to savePackageNames,
 * which merges the in-memory set into the file under a file lock on a worker thread.
 * loadPackageNames reads that file back so callers can tell apps installed through an offer from
 * the rest.
 */
package unnamed;

import android.Manifest.permission;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.xmiles.sceneadsdk.base.common.IConstants;
import com.xmiles.sceneadsdk.base.utils.FileUtils;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 广告下载管理器
 */
public class AppOfferDownloadManager {

    /**
     * File name inside the package record directory; its content is a JSON array of package name
     * strings, such as ["a.b","c.d"].
     */
    private static final String PACKAGE_FILE_NAME = "packageName";

    /**
     * Package names added by this instance; each save writes the whole set merged with what the
     * file already holds.
     */
    private Set<String> pendingPackages = new LinkedHashSet<>();//待安装的包名
    /**
     * Created on the first addTask and set to null by release; a second task for the same package
     * replaces the first in the map.
     */
    private Map<String, BaseDownloadTask> downloadTasks;//任务

    public void addTask(String name, String url, String pkgName, FileDownloadListener listener) {
        // All three arguments are required; if any is empty the call does nothing and the listener
        // is never called.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url) || TextUtils.isEmpty(pkgName)) {
            return;
        }
        // create receives the first argument as the download URL and setPath the second as the
        // local file. The tag carries the package name back into listener callbacks, progress is
        // reported up to 100 times, and a failed download is retried up to 5 times.
        BaseDownloadTask task = FileDownloader.getImpl()
                .create(name)
                .setPath(url)
                .setTag(pkgName)
                .setCallbackProgressTimes(100)
                .setAutoRetryTimes(5)
                .setListener(listener);
        //防止map空指针
        if (downloadTasks == null) {
            // A Hashtable, so lookups from other threads are synchronized.
            downloadTasks = new Hashtable<>();
        }
        downloadTasks.put(pkgName, task);
        task.start();
        //保存数据
        savePackageNames(pkgName);
    }

    public void pauseTask(String pkgName) {
        if (downloadTasks == null || TextUtils.isEmpty(pkgName))
            return;
        BaseDownloadTask task = downloadTasks.get(pkgName);
        if (task != null) {
            task.pause();
        }
    }

    public Set<String> loadPackageNames(Context context) {
        // Returns null rather than an empty set when there is no context or no read permission; an
        // empty set means the file is absent or not a JSON array.
        if (context == null
                || ContextCompat.checkSelfPermission(context, permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        Set<String> packageNames = new LinkedHashSet<>();
        File file = new File(IConstants.Path.PACKAGE_RECORD_DIR, PACKAGE_FILE_NAME);
        if (file.exists() && file.isFile()) {
            String content = FileUtils.readFile(file.getPath());
            addSavedNames(content, packageNames);
        }
        return packageNames;
    }

    private static void addSavedNames(String content, Set<String> packageNames) {
        try {
            // The content is trimmed before parsing; a parse error is only logged, and any names
            // added before it stay in the set.
            JSONArray array = new JSONArray(content.trim());
            for (int i = 0; i < array.length(); i++) {
                packageNames.add(array.optString(i));
            }
        } catch (JSONException e) {
            LogUtils.loge("AppOfferDownloadManager", e);
        }
    }

    private void savePackageNames(String pkgName) {
        pendingPackages.add(pkgName);
        ThreadUtils.runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(IConstants.Path.PACKAGE_RECORD_DIR, PACKAGE_FILE_NAME);
                    file.getParentFile().mkdirs();
                    RandomAccessFile raf = new RandomAccessFile(file, "rw");
                    FileChannel channel = raf.getChannel();
                    // tryLock returns null while another process holds the lock, so the loop polls
                    // every 500 ms until it gets it; an IOException from tryLock is logged and
                    // handled the same way.
                    while (true) {
                        FileLock lock = null;
                        try {
                            lock = channel.tryLock();
                        } catch (IOException e) {
                            LogUtils.loge("AppOfferDownloadManager", e);
                        }
                        if (lock == null) {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e1) {
                                e1.printStackTrace();
                            }
                            continue;
                        }
                        synchronized (this) {
                            // The names saved by earlier managers stay, with this one's added.
                            Set<String> names = new LinkedHashSet<>();
                            // Names already in the file are read first so entries written by other
                            // managers are kept, then the pointer is rewound so the merged array
                            // overwrites from the start.
                            if (raf.length() > 0) {
                                byte[] saved = new byte[(int) raf.length()];
                                raf.readFully(saved);
                                addSavedNames(new String(saved, StandardCharsets.UTF_8), names);
                                raf.seek(0);
                            }
                            if (pendingPackages != null) {
                                names.addAll(pendingPackages);
                            }
                            raf.write(new JSONArray(names).toString().getBytes(StandardCharsets.UTF_8.name()));
                            // Truncating at the write position drops leftover bytes when the new
                            // array is shorter than the old content.
                            raf.setLength(raf.getFilePointer());
                        }
                        lock.release();
                        break;
                    }
                    channel.close();
                    raf.close();
                } catch (IOException e) {
                    LogUtils.loge("AppOfferDownloadManager", e);
                }
            }
        });
    }

    /**
     * Pauses each stored task rather than removing it from the downloader, then clears both
     * collections and sets them to null.
     */
    public void release() {
        if (downloadTasks != null) {
            for (BaseDownloadTask task : downloadTasks.values()) {
                if (task != null) {
                    task.pause();
                }
            }
            downloadTasks.clear();
            downloadTasks = null;
        }
        if (pendingPackages != null) {
            pendingPackages.clear();
            pendingPackages = null;
        }
    }
}
