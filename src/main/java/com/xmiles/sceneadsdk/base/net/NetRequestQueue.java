package com.xmiles.sceneadsdk.base.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;

/** The SDK's one Volley queue. */
public final class NetRequestQueue {
    /**
     * Volatile so the double-checked creation in getInstance never hands out a half-built queue.
     */
    private static volatile NetRequestQueue instance;
    private final RequestQueue queue;

    private NetRequestQueue(Context context) {
        // Built by hand: Volley.newRequestQueue's stack reaches for the legacy Apache HTTP classes.
        queue = new RequestQueue(new NoCache(), new UrlConnectionNetwork());
        // Started once here, so requests added later are dispatched with no further start.
        queue.start();
    }

    public static NetRequestQueue getInstance(Context context) {
        if (instance == null) {
            synchronized (NetRequestQueue.class) {
                if (instance == null) {
                    // Only the first caller's context is passed in; later contexts are ignored.
                    instance = new NetRequestQueue(context);
                }
            }
        }
        return instance;
    }

    public <T> Request<T> addRequest(Request<T> request) {
        return queue.add(request);
    }

    public RequestQueue getRequestQueue() {
        return queue;
    }
}
