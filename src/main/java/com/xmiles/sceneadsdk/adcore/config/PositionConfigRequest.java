package com.xmiles.sceneadsdk.adcore.config;

import android.os.Handler;
import android.os.Looper;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Asks the SDK back end for a position's config: POST {"position": id} to PATH; the answer's data
 * is the config, or absent for a position the back end has none for.
 */
public final class PositionConfigRequest {
    public static final String PATH = "/api/ad/position/config";

    public interface Callback {
        void onConfig(PositionConfigBean config);

        void onFail(String message);
    }

    private PositionConfigRequest() {
    }

    public static void request(String position, Callback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                JSONObject body = new JSONObject().put("position", position);
                JSONObject answer = post(System.getProperty("server.url") + PATH, body);
                JSONObject data = answer.optJSONObject("data");
                if (answer.optInt("code") != 200 || data == null) {
                    String msg = answer.optString("msg", "no config for position " + position);
                    main.post(() -> callback.onFail(msg));
                } else {
                    PositionConfigBean config = PositionConfigBean.fromJson(data);
                    main.post(() -> callback.onConfig(config));
                }
            } catch (Exception e) {
                main.post(() -> callback.onFail(String.valueOf(e)));
            }
        }, "position-config").start();
    }

    private static JSONObject post(String url, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (connection.getResponseCode() != 200) {
            throw new IllegalStateException("HTTP " + connection.getResponseCode());
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
        }
        return new JSONObject(bytes.toString("UTF-8"));
    }
}
