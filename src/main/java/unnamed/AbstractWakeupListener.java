/*
 * Base for wakeup listeners. When the wakeup library calls onWakeup, it marks the instance as
 * woken and reports an "sdk_pull_alive" statistics event whose "way" field is the subclass's
 * getType value. In debug builds it also shows a toast with that type and the app name. Subclasses
 * supply getType and setEnable, and they can call reportEvent to send their own events with the
 * same "way" field.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.services.function.FunctionWakeup;
import com.xmiles.sceneadsdk.base.utils.device.DeviceUtils;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

/**
 * 唤醒监听
 */
abstract class AbstractWakeupListener implements FunctionWakeup.Listener {

    /**
     * Only onWakeup sets this, and nothing here clears it, so once a wakeup arrives isWakeup
     * returns true for the rest of the object's life.
     */
    private boolean woken;

    public boolean isWakeup() {
        return woken;
    }

    /**
     * Does nothing when the SDK has no Application yet, so events sent before initialisation are
     * dropped. Exceptions from building the JSON or from tracking are logged rather than thrown,
     * so callers never see them.
     */
    protected final void reportEvent(String eventName, String way) {
        Application application = SceneAdSdk.getApplication();
        if (application == null) {
            return;
        }

        JSONObject values = new JSONObject();
        try {
            values.put("way", way);
            com.xmiles.sceneadsdk.statistics.StatisticsManager.getInstance(application).trackEvent(eventName, values);
        } catch (Exception e) {
            LogUtils.loge(null, e);
        }
    }

    @Override
    public void onWakeup() {
        woken = true;
        // 上报保活调起事件
        reportEvent("sdk_pull_alive", getType());
        Context appContext = SceneAdSdk.getApplication();
        // The toast needs both debug mode and a non-null application. It reuses getType, so the
        // toast and the event name the same source.
        if (SceneAdSdk.isDebug() && appContext != null) {
            ToastUtils.showToast(appContext, getType() + "唤醒 " + DeviceUtils.getAppName(appContext, appContext.getPackageName()));
        }

    }


    protected abstract String getType();

    public abstract void setEnable(boolean enable);

    @Override
    public void wakeupOther() {
    }
}
