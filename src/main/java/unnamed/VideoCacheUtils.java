/*
 * Static helpers that map a video URL to a file in the app cache's video directory and run
 * downloads there with FileDownloader. startDownload creates a task, tracks it in pendingTasks,
 * and starts it with logging callbacks and a finish listener. pauseAllTasks pauses each running
 * tracked task and records its URL, file name and first finish listener. resumeAllTasks starts a
 * new download from each record. The three task methods share both lists and are synchronized on
 * the class.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.DownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;
import com.xmiles.sceneadsdk.encode.EncodeUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class VideoCacheUtils {

    private static final String VIDEO_CACHE_DIR = "video_cache";
    /**
     * Every task started by startDownload. pauseAllTasks empties it, whether or not each task was
     * running.
     */
    private static final List<BaseDownloadTask> pendingTasks = new ArrayList<>();
    /**
     * Records of tasks paused by pauseAllTasks, consumed and cleared by resumeAllTasks.
     */
    private static final List<CacheTaskRecord> finishedTasks = new ArrayList<>();
    private static final String LOG_TAG = "xmscenesdk_zhike_video_cache";

    /**
     * 暂停时保存的下载任务信息，用于恢复下载
     */
    private final static class CacheTaskRecord {
        private String url;
        private String fileName;
        /**
         * Held weakly, so on resume the listener may already be gone, and the task then restarts
         * with a null listener.
         */
        private WeakReference<BaseDownloadTask.FinishListener> listener;
    }

    static String getCacheRoot() {
        return SceneAdSdk.getApplication().getCacheDir().getAbsolutePath();
    }

    static String getVideoCacheDir() {
        return getCacheRoot() + File.separator + VIDEO_CACHE_DIR;
    }

    static String resolveCachePath(String fileName) {
        return getVideoCacheDir() + File.separator + fileName;
    }

    static String buildFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            // A null or empty URL gives null, which getCachedFilePath passes on to
            // resolveCachePath unchanged.
            return null;
        }
        // The extension starts at the last dot in the last path segment, so "h/v.mp4" and
        // "h/v.mp4?x=1.2" give ".mp4". A segment with no dot gives no extension.
        final String lastSegment = Uri.parse(url).getLastPathSegment();
        final int dot = lastSegment == null ? -1 : lastSegment.lastIndexOf('.');
        final String extension = dot >= 0 ? lastSegment.substring(dot) : "";
        final String buildName = EncodeUtils.encode(url);
        return buildName + extension;
    }

    /**
     * The same path that startDownload writes to for a download started with buildFileName(url),
     * as cacheVideo does.
     */
    static String getCachedFilePath(String url) {
        final String fileName = buildFileName(url);
        return resolveCachePath(fileName);
    }

    static synchronized void pauseAllTasks() {
        for (final BaseDownloadTask task : pendingTasks) {
            // Only running tasks are recorded. Others are dropped by the clear below and are not
            // resumed.
            if (task.isRunning()) {
                task.pause();
                final CacheTaskRecord record = new CacheTaskRecord();
                record.url = task.getUrl();
                // Only the file name is kept; startDownload rebuilds the full path under the video
                // cache directory.
                record.fileName = new File(task.getPath()).getName();
                if (task instanceof DownloadTask) {
                    DownloadTask multiTask = (DownloadTask) task;
                    // Only the first finish listener is kept, and only for DownloadTask instances.
                    if (multiTask.getFinishListenerList() != null && multiTask.getFinishListenerList().size() > 0) {
                        record.listener = new WeakReference<>(multiTask.getFinishListenerList().get(0));
                    }
                }
                finishedTasks.add(record);
            }
        }
        pendingTasks.clear();
    }

    static synchronized void resumeAllTasks() {
        for (final CacheTaskRecord record : finishedTasks) {
            final BaseDownloadTask.FinishListener listener = record.listener != null ? record.listener.get() : null;

            LogUtils.logi(null, "resume task : " + record.url + " name : " + record.fileName);
            // Starts a fresh task for each record, which startDownload adds to pendingTasks again.
            startDownload(record.url, record.fileName, listener);
        }

        // Cleared after the loop so the same records are not replayed on a later resume.
        finishedTasks.clear();
    }

    static synchronized void startDownload(final String url, String fileName, final BaseDownloadTask.FinishListener finishListener) {
        final BaseDownloadTask task = FileDownloader.getImpl()
                .create(url);

        // Added to pendingTasks so that pauseAllTasks can find it later.
        pendingTasks.add(task);

        // setForceReDownload(true) asks FileDownloader to download again even when the target file
        // exists. Up to three automatic retries are made before error is reported.
        task.setPath(resolveCachePath(fileName))//设置保存地址
                .setTag(url)
                .setForceReDownload(true)
                .setAutoRetryTimes(3)
                .setCallbackProgressTimes(1000)
                .addFinishListener((BaseDownloadTask baseDownloadTask) -> notifyOver(finishListener, baseDownloadTask))//设置结束监听
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void progress(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {
                        LogUtils.logi(LOG_TAG, "download name : " + baseDownloadTask.getTag() + " progress : totalBytes " + totalBytes + " soFarBytes " + soFarBytes);
                    }

                    @Override
                    protected void warn(BaseDownloadTask baseDownloadTask) {
                        LogUtils.logi(LOG_TAG, "download name : " + baseDownloadTask.getTag() + " warn");
                    }

                    @Override
                    protected void completed(BaseDownloadTask baseDownloadTask) {
                        LogUtils.logi(LOG_TAG, "download name : " + baseDownloadTask.getTag() + " completed");
                    }

                    @Override
                    protected void paused(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {
                        LogUtils.logi(LOG_TAG, "download name : " + baseDownloadTask.getTag() + " paused");
                    }

                    @Override
                    protected void retry(BaseDownloadTask baseDownloadTask, Throwable e, int retryingTimes, int soFarBytes) {
                        LogUtils.logw(LOG_TAG, "download name : " + baseDownloadTask.getTag() + " retry " + retryingTimes + " thread : " + Thread.currentThread());
                    }

                    @Override
                    protected void error(BaseDownloadTask baseDownloadTask, Throwable e) {
                        LogUtils.loge(LOG_TAG, "download name : " + baseDownloadTask.getTag() + " error and try to start next, error details : " + e.getMessage());
                        LogUtils.logw(LOG_TAG, "download name : " + baseDownloadTask.getTag() + " error and call finishListener.over(task);");
                        // The error path also calls the caller's listener directly, passing the
                        // failed task.
                        if (finishListener != null) {
                            finishListener.over(baseDownloadTask);
                        }
                    }
                });

        task.start();
    }

    private static void notifyOver(BaseDownloadTask.FinishListener finishListener, BaseDownloadTask baseDownloadTask) {
        // Null listeners are allowed, for example a resumed record whose weak reference was
        // cleared.
        if (finishListener != null) {
            finishListener.over(baseDownloadTask);
        }
    }
}
