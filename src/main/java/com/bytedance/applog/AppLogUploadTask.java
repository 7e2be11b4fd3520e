/*
 * Checks connectivity, POSTs the JSON body with an API-key header, then reports the outcome on the
 * main thread: a success callback, or a callback with code 0 when offline or code 1 when the
 * request throws.
 */
package com.bytedance.applog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import unnamed.HttpClient;

public class AppLogUploadTask implements Runnable {
    /**
     * Bound to the main looper, so every outcome callback runs on the UI thread whichever thread
     * runs this task.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final HttpClient client;
    public Context context;
    public String url;
    public String apiKey;
    public String body;

    public AppLogUploadTask(String url, String apiKey, String body, HttpClient client, Context context) {
        this.url = url;
        this.apiKey = apiKey;
        this.body = body;
        this.client = client;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            if (!AccessInfoUtils.isNetworkAvailable(context)) {
                // code 0: no network available
                mainHandler.post(new CallbackRunnable(this, 0));
                return;
            }

            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("X-APIKEY", apiKey);

            AppContext.getHttpClient().post(url, body.getBytes(), headers);

            mainHandler.post(new SuccessRunnable(this));
        } catch (Throwable t) {
            t.printStackTrace();
            // code 1: the request failed
            mainHandler.post(new CallbackRunnable(this, 1));
        }
    }
}
