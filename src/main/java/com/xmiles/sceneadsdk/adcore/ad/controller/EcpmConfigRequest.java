package com.xmiles.sceneadsdk.adcore.ad.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.xmiles.sceneadsdk.adcore.ad.data.EcpmConfig;
import com.xmiles.sceneadsdk.base.net.NetRequest;
import com.xmiles.sceneadsdk.base.net.NetUrlHelper;
import com.xmiles.sceneadsdk.base.net.NetResultCallback;

import org.json.JSONObject;

/** Fetches the SDK back end's eCPM config (the fallback eCPM of shows that report none). */
public final class EcpmConfigRequest {
    static final String FUN_NAME = "scenead_core_service";
    static final String PATH = "/api/ad/ecpm/config";
    private static volatile EcpmConfigRequest instance;

    private final Context context;

    private EcpmConfigRequest(Context context) {
        // The application context keeps the process-wide instance from holding an activity.
        this.context = context.getApplicationContext();
    }

    public static EcpmConfigRequest getInstance(Context context) {
        if (instance == null) {
            synchronized (EcpmConfigRequest.class) {
                // The context of the first call is used, and later contexts are ignored.
                if (instance == null) instance = new EcpmConfigRequest(context);
            }
        }
        return instance;
    }

    public void fetch(NetResultCallback<EcpmConfig> callback) {
        // The body is an empty JSON object. An error with no message reaches onFail as the string
        // "null".
        NetRequest.requestBuilder(context)
                .url(NetUrlHelper.joinUrl(NetUrlHelper.getHost(), FUN_NAME, PATH))
                .json(new JSONObject())
                .success((Response.Listener<JSONObject>) data -> callback.onSuccess(JSON.parseObject(data.toString(), EcpmConfig.class)))
                .fail(error -> callback.onFail(String.valueOf(error.getMessage())))
                .build()
                .request();
    }
}
