/*
 * Batches statistics events through a StatUploader using a timer on its own handler thread. Each
 * record stores the event, asks for a check against a batch size of 20 and arms a 15-second timer
 * whose run calls checkUpload. The constructor resets and checks the cache before it starts that
 * first timer.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class StatCacheScheduler implements StatRecorder, StatTimerListener, Runnable {

    private static final int BATCH_SIZE = 20;
    private static final long FLUSH_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(15);

    private final StatUploader cache;

    private Handler handler;
    private volatile boolean running;

    public StatCacheScheduler(UploadCallback listener) {
        cache = new StatUploader(listener, this);
        handler = StatUtils.newHandler("com.xmiles.sceneAdSdk.thread.statCache.time");
        cache.sendReset();
        cache.sendCheck(1);
        onTimerEvent(START);
    }

    @Override
    public void record(String eventName, JSONObject content) {
        cache.sendStat(eventName, content);
        cache.sendCheck(BATCH_SIZE);
        onTimerEvent(RESTART);
    }

    @Override
    public void flush() {
        cache.checkUpload();
    }

    @Override
    public void onTimerEvent(final int action) {
        StatUtils.logDebug("触发计时 ----- " + action);
        // While a timer is pending this returns, so RESTART does not push the deadline back:
        // events at 0 s and 10 s still lead to one check at 15 s.
        if (running) {
            return;
        }
        running = true;
        StatUtils.logDebug("开始计时 ----- " + action);
        handler.postDelayed(this, FLUSH_DELAY_MILLIS);
    }

    public void cacheStat(JSONObject data) {
        cache.sendUpload(data);
    }

    @Override
    public void run() {
        // Cleared before checkUpload, so the next record can arm a fresh timer.
        running = false;
        cache.checkUpload();
    }

    /**
     * 取消定时
     */
    public void cancelTimer() {
        if (running && handler != null) {
            handler.removeCallbacks(this);
            handler = null;
        }
    }
}
