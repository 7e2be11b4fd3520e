package com.xmiles.sceneadsdk.statistics;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xmiles.sceneadsdk.base.net.BaseNetRequest;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's event statistics: each tracked event goes to the SDK back end's sensor service as
 * {event, properties}.
 */
public final class StatisticsHelper {
    private static final String TAG = "StatisticsHelper";
    /**
     * Volatile, as double-checked locking in getInstance needs it.
     */
    private static volatile StatisticsHelper instance;
    /**
     * Static and volatile: one value for the whole process, read on any thread that tracks.
     */
    private static volatile String pageEnter;

    private final Context context;

    private StatisticsHelper(Context context) {
        this.context = context;
    }

    public static StatisticsHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (StatisticsHelper.class) {
                if (instance == null) {
                    // The application context is kept; contexts passed in later calls are ignored.
                    instance = new StatisticsHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /** The page the user came in from (a launch parameter), sent with each later event. */
    public static void setPageEnter(String page) {
        pageEnter = page;
    }

    public void trackEvent(String eventName, JSONObject properties) {
        JSONObject event = new JSONObject();
        try {
            // The caller's own properties object gets the key added; with null properties, the
            // page is not sent.
            if (pageEnter != null && !pageEnter.isEmpty() && properties != null) {
                properties.put("sa_page_enter", pageEnter);
            }
            // org.json drops a key put with null, so null properties give {event} only.
            event.put("event", eventName).put("properties", properties);
        } catch (JSONException e) {
            LogUtils.loge(TAG, e);
            // An event that cannot be built is logged and dropped, with no request.
            return;
        }
        new BaseNetRequest(context) {
            @Override
            protected String getFunName() {
                return "scenead_shence_service";
            }

            // track() is called on the anonymous instance directly, because it exists only in this
            // subclass.
            void track() {
                requestBuilder()
                        .url(getUrl("/api/sensor/event"))
                        .requestData(event)
                        .success(new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                // Success and failure are only logged; a failed event is not
                                // retried here.
                                LogUtils.logd(TAG, "tracked " + eventName);
                            }
                        })
                        .fail(new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                LogUtils.loge(TAG, eventName + ": " + error.getMessage());
                            }
                        })
                        .method(Request.Method.POST)
                        .build()
                        .request();
            }
        }.track();
    }
}
