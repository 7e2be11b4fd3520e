package com.xmiles.sceneadsdk.deviceActivate;

import android.app.Application;

import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.net.NetRequest;
import com.xmiles.sceneadsdk.base.net.NetUrlHelper;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Uploads user behaviours (a behaviour id and its data) to the SDK back end. */
public final class BehaviorUploader {
    private static final String TAG = "Behavior";
    static final String PATH = "/api/sdk/behavior/upload";
    private static final BehaviorUploader INSTANCE = new BehaviorUploader();

    private BehaviorUploader() {
    }

    public static BehaviorUploader getInstance() {
        return INSTANCE;
    }

    public void upload(int behaviorId, String data) {
        Application app = SceneAdSdk.getApplication();
        // Nothing can be sent before the SDK has an application, so the behaviour is dropped, not
        // queued.
        if (app == null) {
            LogUtils.logw(TAG, "behavior " + behaviorId + " dropped: the SDK has no application yet");
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("behaviorId", behaviorId);
            body.put("data", data);
        } catch (JSONException e) {
            // Putting an int and a String under fixed keys does not fail, so this path is not
            // expected to run.
            throw new IllegalStateException(e);
        }
        NetRequest.requestBuilder(app)
                .url(NetUrlHelper.joinUrl(NetUrlHelper.getHost(), "commerce_attribution_service", PATH))
                .json(body)
                .success((JSONObject answer) -> LogUtils.logi(TAG, "behavior " + behaviorId + " uploaded"))
                .fail(error -> LogUtils.logw(TAG, "behavior " + behaviorId + " upload failed: " + error))
                .build()
                .request();
    }
}
