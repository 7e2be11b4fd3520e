package com.xmiles.sceneadsdk.deviceActivate;

import android.app.Application;

import com.tencent.mmkv.MMKV;
import com.xmiles.sceneadsdk.adcore.core.SceneAdParams;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.net.NetRequest;
import com.xmiles.sceneadsdk.base.net.NetUrlHelper;
import com.xmiles.sceneadsdk.base.utils.MmkvUtils;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device activation with the SDK back end. The back end answers the channel it attributes the
 * install to and whether it is a nature install; the answer is kept in the SDK's store and given
 * to the caller. A failed request answers code -1 and keeps what was stored before.
 */
public final class DeviceActivateManager {
    private static final String TAG = "DeviceActivate";
    private static final String SERVICE = "commerce_attribution_service";
    static final String PATH_ACTIVATE = "/api/sdk/deviceActivate";
    static final String PATH_PREJUDGE = "/api/sdk/prejudgeNature";
    private static final String STORE = "scenead_sdk_activate";
    private static final String KEY_CHANNEL = "activity_channel";
    private static final String KEY_NATURE = "is_nature_channel";
    private static final String KEY_ACTIVATED = "activated";

    private static final DeviceActivateManager INSTANCE = new DeviceActivateManager();

    /**
     * Kept in memory only, so it is false again after a process restart. Volatile, so a write on
     * one thread is seen on others.
     */
    private volatile boolean loginResult;

    private DeviceActivateManager() {
    }

    public static DeviceActivateManager getInstance() {
        return INSTANCE;
    }

    /** The channel the last activation answered, or "". */
    public String getActivityChannel() {
        // decodeString gives null when nothing has been stored.
        String channel = store().decodeString(KEY_CHANNEL);
        return channel == null ? "" : channel;
    }

    public boolean isNatureChannel() {
        return store().decodeBool(KEY_NATURE, false);
    }

    public boolean isActivated() {
        // Set only by a successful deviceActivate. prejudgeNatureChannel never sets it.
        return store().decodeBool(KEY_ACTIVATED, false);
    }

    /** Whether the last WeChat login succeeded. */
    public void setLoginResult(boolean success) {
        loginResult = success;
    }

    public boolean getLoginResult() {
        return loginResult;
    }

    public void deviceActivate(int activateType, final IDeviceActivateCallback callback) {
        JSONObject body = requestBody();
        try {
            body.put("activateType", activateType);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // The answer is stored before the callback runs, so the getters called in the callback
        // already see the new values.
        post(PATH_ACTIVATE, body, data -> {
            DeviceActivateBean bean = new DeviceActivateBean(DeviceActivateBean.CODE_OK,
                    data.optString("activityChannel"), data.optBoolean("isNatureChannel"));
            save(bean);
            // Only a successful answer marks the device activated. A failure leaves the flag as it
            // was.
            store().encode(KEY_ACTIVATED, true);
            if (callback != null) callback.onResult(bean);
        }, () -> {
            if (callback != null) {
                // On failure the callback gets the stored values, so the caller sees the last
                // known channel.
                callback.onResult(new DeviceActivateBean(DeviceActivateBean.CODE_FAILED, getActivityChannel(), isNatureChannel()));
            }
        });
    }

    public void prejudgeNatureChannel(final IPrejudgeNatureCallback callback) {
        // Stores the channel and nature flag the same way deviceActivate does, but does not mark
        // the device activated.
        post(PATH_PREJUDGE, requestBody(), data -> {
            PrejudgeNatureBean bean = new PrejudgeNatureBean(DeviceActivateBean.CODE_OK,
                    data.optString("activityChannel"), data.optBoolean("isNatureChannel"));
            save(bean);
            if (callback != null) callback.onResult(bean);
        }, () -> {
            if (callback != null) {
                callback.onResult(new PrejudgeNatureBean(DeviceActivateBean.CODE_FAILED, getActivityChannel(), isNatureChannel()));
            }
        });
    }

    /**
     * What activation sends besides the common header: the channel the install came through (the
     * statistics channel read from the package, "" when it carries none) and the app's own channel.
     */
    private static JSONObject requestBody() {
        JSONObject body = new JSONObject();
        SceneAdParams params = SceneAdSdk.getParams();
        // When there are no params or no statistics channel, "" is sent as the channel.
        String channel = params == null ? null : params.getStatisticsChannel();
        try {
            body.put("channel", channel == null ? "" : channel);
            body.put("appChannel", SceneAdSdk.getCurChannel());
            body.put("prdid", SceneAdSdk.getPrdid());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return body;
    }

    private void save(DeviceActivateBean bean) {
        // An empty or missing channel in the answer keeps the stored one, but the nature flag is
        // always overwritten.
        if (bean.getActivityChannel() != null && !bean.getActivityChannel().isEmpty()) {
            store().encode(KEY_CHANNEL, bean.getActivityChannel());
        }
        store().encode(KEY_NATURE, bean.isNatureChannel());
    }

    private interface DataHandler {
        void onData(JSONObject data);
    }

    private void post(String path, JSONObject body, DataHandler onData, Runnable onFail) {
        Application app = SceneAdSdk.getApplication();
        // Without an application nothing is sent, and onFail runs at once on the calling thread.
        if (app == null) {
            LogUtils.logw(TAG, path + ": the SDK has no application yet");
            onFail.run();
            return;
        }
        NetRequest.requestBuilder(app)
                .url(NetUrlHelper.joinUrl(NetUrlHelper.getAttributionHost(), SERVICE, path))
                .json(body)
                .success((JSONObject data) -> {
                    LogUtils.logi(TAG, path + " answered " + data);
                    onData.onData(data);
                })
                .fail(error -> {
                    LogUtils.logw(TAG, path + " failed: " + error);
                    onFail.run();
                })
                .build()
                .request();
    }

    /**
     * Opened on each call. The same name always gives the same multi-process store.
     */
    private static MMKV store() {
        return MmkvUtils.getMmkv(STORE);
    }
}
