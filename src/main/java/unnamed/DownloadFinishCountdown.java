package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts down the trigger's countdown time on the main thread, then has the trigger install.
 */
class DownloadFinishCountdown implements CountdownTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final GuideTrigger trigger;
    private final Runnable finish = this::onFinish;
    private boolean running;

    DownloadFinishCountdown(GuideTrigger trigger) {
        this.trigger = trigger;
    }

    @Override
    public synchronized void start() {
        handler.removeCallbacks(finish);
        running = true;
        handler.postDelayed(finish, trigger.getCountdownMillis());
    }

    @Override
    public synchronized void cancel() {
        handler.removeCallbacks(finish);
        running = false;
    }

    @Override
    public synchronized boolean isIdle() {
        return !running;
    }

    private void onFinish() {
        synchronized (this) {
            running = false;
        }
        trigger.triggerInstall();
    }
}
