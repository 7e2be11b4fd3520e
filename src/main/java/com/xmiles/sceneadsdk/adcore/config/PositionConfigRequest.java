package com.xmiles.sceneadsdk.adcore.config;

import android.content.Context;

import com.android.volley.Response;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.base.net.NetRequest;
import com.xmiles.sceneadsdk.base.net.NetUrlHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the SDK back end for a position's config: POST {"position": id} to the position-config
 * path; the answer's data is the config, and a position the back end has none for fails.
 */
public final class PositionConfigRequest {
    public static final String FUN_NAME = "api";
    public static final String PATH = "ad/position/config";

    public interface Callback {
        void onConfig(PositionConfigBean config);

        void onFail(String message);
    }

    private PositionConfigRequest() {
    }

    public static void request(Context context, String position, Callback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("position", position);
        } catch (JSONException ignored) {
        }
        NetRequest.requestBuilder(context)
                .url(NetUrlHelper.joinUrl(NetUrlHelper.getHost(), FUN_NAME, PATH))
                .json(body)
                .success((Response.Listener<JSONObject>) data -> callback.onConfig(PositionConfigBean.fromJson(data)))
                .fail(error -> callback.onFail(error.getMessage() != null ? error.getMessage() : String.valueOf(error)))
                .build()
                .request();
    }
}
