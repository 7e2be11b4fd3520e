/*
 * Keeps one shared manager that pools MediaPlayer instances prepared ahead of time, keyed by video
 * URL, and forwards download caching to VideoCacheUtils. prepareMediaPlayer creates a
 * MediaPlayerAdWrapper, starts asynchronous preparation and pools the player. It also schedules a
 * ClearCacheTask that releases the player if nobody takes it within the timeout. takePlayer hands
 * the player over and removes it from the pool, so the later timeout task finds nothing to
 * release. Cache checks and paths come from VideoCacheUtils' file naming.
 */
package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 视频缓存与预加载播放器管理
 */
public class VideoCacheManager {

    /**
     * Created lazily by getInstance; only the context passed on the first call is used.
     */
    private static VideoCacheManager instance;

    /**
     * 缓存文件夹名字
     */
    public static final String CACHE_DIR_NAME = "video_cache";

    /** 预加载播放器的保留时间，超时后从等待池移除 */
    public static final int CACHE_TIMEOUT_MS = 5 * 60 * 1000;

    /**
     * Created under the context's cache directory, with the same name VideoCacheUtils uses for
     * download targets.
     */
    private File cacheDir;

    /**
     * Pool of prepared players, keyed by the exact URL string passed to prepareMediaPlayer.
     */
    private Map<String, MediaPlayer> players;

    public static VideoCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new VideoCacheManager(context);
        }
        return instance;
    }

    private VideoCacheManager(Context context) {
        final String parentDir = context.getCacheDir().getAbsolutePath();
        this.cacheDir = new File(parentDir, CACHE_DIR_NAME);
        if (!cacheDir.exists()) {
            this.cacheDir.mkdirs();
        }
        players = new HashMap<>();
    }

    /**
     * 是否已经有缓存的播放器
     *
     * @param url 下载视频的网络路径
     * @return 是否存在缓存的播放器
     */
    public boolean hasPlayer(String url) {
        return players.containsKey(url);
    }

    /**
     * url指向的视频是否已经被缓存
     *
     * @param url 下载视频的网络路径
     * @return 是否存在缓存
     */
    public boolean isCached(String url) {
        String s = VideoCacheUtils.getCachedFilePath(url);
        File file = new File(s);
        // Counts as cached only when the file both exists and is readable.
        return file.exists() && file.canRead();
    }

    /**
     * 返回视频缓存路径
     *
     * @param url 下载视频的网络路径
     * @return 缓存的路径
     */
    public String getCachePath(String url) {
        return VideoCacheUtils.getCachedFilePath(url);
    }

    public void pauseDownloads() {
        LogUtils.logw(null, "暂停野马广告缓存下载");
        VideoCacheUtils.pauseAllTasks();
    }

    public void resumeDownloads() {
        LogUtils.logw(null, "恢复野马广告缓存下载");
        VideoCacheUtils.resumeAllTasks();
    }

    /**
     * 用视频的网络路径生成一个播放器并异步准备，等待使用
     *
     * @param context {@link Context}
     * @param url     视频的网络路径
     */
    public void prepareMediaPlayer(final Context context, final String url) {
        final MediaPlayer player = new MediaPlayerAdWrapper();
        // API 21 and later describe the audio as movie content; older versions use the music
        // stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes.Builder audioAttributesBuilder = new AudioAttributes.Builder();
            audioAttributesBuilder.setContentType(AudioAttributes.CONTENT_TYPE_MOVIE);
            player.setAudioAttributes(audioAttributesBuilder.build());
        } else {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }

        // Only an IOException from setDataSource is caught. When it happens, the player is neither
        // prepared nor pooled.
        boolean success = false;
        try {
            final Uri uri = Uri.parse(url);
            Log.i(null, "prepare MediaPlayer from net " + uri);
            player.setDataSource(context, uri);
            success = true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (success) {

            player.prepareAsync();
            // Pooled right after prepareAsync, so a taken player may still be preparing. Its
            // prepared event is then held by MediaPlayerAdWrapper until the caller sets a
            // listener.
            players.put(url, player);
            // After 5 * 60 * 1000 = 300000 ms the entry is removed if it is still pooled. Removing
            // it also releases the player.
            ThreadUtils.postToMainDelayed(new ClearCacheTask(url), CACHE_TIMEOUT_MS);
        }
    }


    /**
     * 领取播放器，领取后自动从等待池移除
     *
     * @param key key {@link #prepareMediaPlayer(Context, String)} 传入的url
     * @return null：还没进行过prepareMediaPlayer，或者已超时移除
     */
    public MediaPlayer takePlayer(String key) {
        if (players.containsKey(key)) {
            // Ownership moves to the caller, who is then responsible for releasing the player.
            return players.remove(key);
        }
        return null;
    }

    public void removePlayer(String key) {
        // Unlike ClearCacheTask, this removes the entry without releasing the player.
        players.remove(key);
    }

    /**
     * 缓存视频
     *
     * @param url 视频的网络路径
     */
    public void cacheVideo(String url) {
        LogUtils.logi(null, "cache video : " + url);
        // discardTask is passed as a finish listener that does nothing.
        VideoCacheUtils.startDownload(url, VideoCacheUtils.buildFileName(url), VideoCacheManager::discardTask);
    }

    private static void discardTask(BaseDownloadTask baseDownloadTask) {
        // do nothing
    }

    /**
     * Not static, so it can call takePlayer on this manager.
     */
    private final class ClearCacheTask implements Runnable {

        private final String path;

        public ClearCacheTask(String path) {
            this.path = path;
            LogUtils.logi(null, "start clearMediaPlayerCache delay task, time out : " + CACHE_TIMEOUT_MS + "ms");
        }

        @Override
        public void run() {
            LogUtils.logi(null, "do clearMediaPlayerCache task now");
            // Uses takePlayer, so a player already handed out is left alone.
            MediaPlayer player = takePlayer(path);
            if (player != null) {
                player.release();
            }
        }
    }
}
