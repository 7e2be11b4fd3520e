package com.xmiles.sceneadsdk.adcore.ad.adsources.zhike_ad.download;

import android.content.Context;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.xmiles.sceneadsdk.base.common.IConstants;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ZhikeDownloadListener;

/**
 * Downloads the direct ads' apps with FileDownloader: one task a URL, into the SDK's APK folder, each
 * state change told to the listeners (onEvent started, recordEvent progress, onPageEnd completed,
 * onPageStart failed, onEventError paused). A pre-download that fails keeps its error in tag
 * {@link #TAG_ERROR}.
 */
public final class ZhikeDownloadHelper {
    /**
     * Tag key under which preDownload keeps the failure's Throwable, for its finish listener to
     * read.
     */
    public static final int TAG_ERROR = 999;

    private static volatile ZhikeDownloadHelper instance;
    /**
     * Copy-on-write lets listeners be added while callbacks iterate. Nothing removes one, so each
     * listener stays for the life of the process.
     */
    private final List<ZhikeDownloadListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * One listener is shared by every startDownloadTask task. Callbacks carry only the URL, so
     * listeners must match downloads by URL.
     */
    private final FileDownloadListener taskListener = new FileDownloadSampleListener() {
        @Override
        protected void started(BaseDownloadTask task) {
            for (ZhikeDownloadListener listener : listeners) listener.onDownloadStart(task.getUrl());
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // This reports bytes so far, not a percent; getProgress gives the percent.
            for (ZhikeDownloadListener listener : listeners) listener.onDownloadProgress(task.getUrl(), task.getStatus(), soFarBytes);
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            for (ZhikeDownloadListener listener : listeners) listener.onDownloadComplete(task.getUrl());
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            for (ZhikeDownloadListener listener : listeners) listener.onDownloadFailed(task.getUrl());
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            for (ZhikeDownloadListener listener : listeners) listener.onDownloadPaused(task.getUrl());
        }
    };

    private ZhikeDownloadHelper() {
    }

    /**
     * The context is ignored, and one helper serves the whole process.
     */
    public static ZhikeDownloadHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ZhikeDownloadHelper.class) {
                if (instance == null) {
                    instance = new ZhikeDownloadHelper();
                }
            }
        }
        return instance;
    }

    public void addListener(ZhikeDownloadListener listener) {
        listeners.add(listener);
    }

    /** Starts (or resumes) the download of an app; the app's name is the task's tag. */
    public void startDownloadTask(String url, String appName, boolean wifiRequired) {
        // The same URL always gives the same path and task id, so starting it again reuses that
        // task.
        FileDownloader.getImpl().create(url)
                .setPath(getFilePath(url))
                .setTag(appName)
                .setWifiRequired(wifiRequired)
                .setListener(taskListener)
                .start();
    }

    public void pauseDownload(String url) {
        // Pauses by id, which is derived from the URL and path exactly as FileDownloader does it.
        FileDownloader.getImpl().pause(getNotificationId(url));
    }

    /** Downloads an app ahead of a click, on Wi-Fi only; the finish listener hears when it ends, either way. */
    public void preDownload(String url, String packageName, BaseDownloadTask.FinishListener finishListener) {
        // The shared listeners are not told of this task. Only the finish listener hears the
        // outcome, and the tag here is the package, not the app name.
        FileDownloader.getImpl().create(url)
                .setPath(getFilePath(url))
                .setTag(packageName)
                .setWifiRequired(true)
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // The error is kept on the task so the finish listener can tell a failure
                        // from a success.
                        task.setTag(TAG_ERROR, e);
                    }
                })
                .addFinishListener(finishListener)
                .start();
    }

    /** Where the app of a URL is saved (FileDownloader writes a temporary file and renames it when complete). */
    public static String getFilePath(String url) {
        // The file name is the URL's MD5 as 32 hex characters plus ".apk", inside APK_DIR.
        return new File(IConstants.Path.APK_DIR, FileDownloadUtils.md5(url) + ".apk").getPath();
    }

    public static long getTotalSize(String url) {
        return FileDownloader.getImpl().getTotal(getNotificationId(url));
    }

    public static long getDownloadedSize(String url) {
        return FileDownloader.getImpl().getSoFar(getNotificationId(url));
    }

    /** Percent downloaded. */
    public static int getProgress(String url) {
        long total = getTotalSize(url);
        // Multiplying before dividing keeps precision: 512 of 2048 bytes gives 25. An unknown or
        // zero total gives 0.
        return total > 0 ? (int) (getDownloadedSize(url) * 100 / total) : 0;
    }

    /** FileDownloader's status of the URL's task ({@link FileDownloadStatus}; -2 paused). */
    public static int getDownloadState(String url) {
        return FileDownloader.getImpl().getStatus(url, getFilePath(url));
    }

    /** The task's id, which also numbers its notification. */
    public static int getNotificationId(String url) {
        return FileDownloadUtils.generateId(url, getFilePath(url));
    }

    /**
     * Only the final file counts, so a download still in its temporary file reads false.
     */
    public static boolean isDownloaded(String url) {
        return new File(getFilePath(url)).isFile();
    }

    public static boolean isDownloading(String url) {
        // This is true only while the task is in an active state, not when it is paused, failed or
        // finished.
        return FileDownloadStatus.isIng(getDownloadState(url));
    }
}
