package com.xmiles.sceneadsdk.adcore.config;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.base.net.NetRequest;
import com.xmiles.sceneadsdk.base.net.NetUrlHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the SDK back end for a position's config: POST {"position": id} to the position-config
 * path; the answer's data is the config, and a position the back end has none for fails. The
 * positions to preload: POST {} to the preload path; the answer's data names them (positionIds).
 */
public final class PositionConfigRequest {
    public static final String FUN_NAME = "api";
    public static final String PATH = "ad/position/config";
    public static final String PRELOAD_PATH = "ad/position/preload";

    public interface Callback {
        void onConfig(PositionConfigBean config);

        void onFail(String message);
    }

    public interface PreloadCallback {
        void onPositions(List<String> positions);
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

    public static void requestPreload(Context context, PreloadCallback callback) {
        NetRequest.requestBuilder(context)
                .url(NetUrlHelper.joinUrl(NetUrlHelper.getHost(), FUN_NAME, PRELOAD_PATH))
                .json(new JSONObject())
                .success((Response.Listener<JSONObject>) data -> {
                    List<String> positions = new ArrayList<>();
                    JSONArray ids = data.optJSONArray("positionIds");
                    for (int i = 0; ids != null && i < ids.length(); i++) positions.add(ids.optString(i));
                    callback.onPositions(positions);
                })
                .fail(error -> Log.i("xmscenesdk_AdWorker", "no positions to preload: " + error))
                .build()
                .request();
    }
}
