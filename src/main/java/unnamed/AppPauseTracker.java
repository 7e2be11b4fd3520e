/*
 * Keeps the app's last pause timestamp in memory and mirrors it into a PreferenceStore. Writes go
 * to both; a read reloads from the store when the cached timestamp lies more than 30 seconds in
 * the past.
 */
package unnamed;

import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;

/**
 * 保存并读取应用暂停的时间
 *
 */
public class AppPauseTracker {

    private final PreferenceStore sensorsConstCache;
  private long lastPausedTime = 0;

  private static final int TIMEOUT_MS = 30 * 1000;

  public AppPauseTracker(){
          this.sensorsConstCache = new PreferenceStore(SceneAdSdk.getApplication(),"SENSORS_DATA_CONST");
  }

    public void setLastPausedTime(long lastPausedTime) {
        sensorsConstCache.putLong("app_paused_time", lastPausedTime);
        this.lastPausedTime = lastPausedTime;
    }

    public long getLastPausedTime() {
        // 超时后从存储中重新读取
        if (System.currentTimeMillis() - this.lastPausedTime > TIMEOUT_MS){
            this.lastPausedTime = sensorsConstCache.getLong("app_paused_time");
        }

        return this.lastPausedTime;
    }

    public long getTimeoutMillis() {
        return TIMEOUT_MS;
    }
}
