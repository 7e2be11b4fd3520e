package com.xmiles.sceneadsdk.base.net;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * One request to the SDK back end, on Volley. Each request carries the common header
 * (NetParamsHelper.getRequestHeader) as the "phead" HTTP header; a JSON body is sent as it is.
 * The back end answers {code, msg, data}: code 0 is success, any other code fails with a
 * StarbabaServerError. A success listener typed on JSONObject gets "data" (an empty object when
 * absent), one typed on String gets the whole answer text.
 */
public class NetRequest {
    private static final String TAG = "NetRequest";
    static final int TIMEOUT_MS = 30000;

    protected final Context context;
    protected final String url;
    protected final int method;
    protected final String body;
    protected final Response.Listener<?> successListener;
    protected final Response.ErrorListener failListener;

    protected NetRequest(Builder builder) {
        this.context = builder.context.getApplicationContext();
        this.url = builder.url;
        this.body = builder.json != null ? builder.json.toString()
                : builder.jsonArray != null ? builder.jsonArray.toString() : null;
        this.method = builder.method != null ? builder.method
                : body != null ? Request.Method.POST : Request.Method.GET;
        this.successListener = builder.successListener;
        this.failListener = builder.failListener;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static Builder requestBuilder(Context context) {
        return new Builder(context);
    }

    /** Sends the request. */
    public void request() {
        LogUtils.logd(TAG, "request " + url + (body == null ? "" : " body " + body));
        Request<String> request = new Request<String>(method, url, error -> {
            LogUtils.logw(TAG, "fail " + url + ": " + error);
            if (failListener != null) failListener.onErrorResponse(error);
        }) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                String text = new String(response.data, StandardCharsets.UTF_8);
                return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            protected void deliverResponse(String text) {
                deliver(text);
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("phead", NetParamsHelper.getRequestHeader(context).toString());
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
            }
        };
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1f));
        NetRequestQueue.getInstance(context).addRequest(request);
    }

    void deliver(String text) {
        JSONObject answer;
        try {
            answer = new JSONObject(text);
        } catch (JSONException e) {
            if (wantsString(successListener)) {
                deliverString(text);
            } else if (failListener != null) {
                failListener.onErrorResponse(new ParseError(e));
            }
            return;
        }
        int code = answer.optInt("code", 0);
        if (code != 0) {
            if (failListener != null) failListener.onErrorResponse(new StarbabaServerError(code, answer.optString("msg")));
            return;
        }
        if (successListener == null) {
            return;
        }
        if (wantsString(successListener)) {
            deliverString(text);
            return;
        }
        JSONObject data = answer.optJSONObject("data");
        deliverObject(data == null ? new JSONObject() : data, text);
    }

    @SuppressWarnings("unchecked")
    private void deliverString(String text) {
        ((Response.Listener<Object>) successListener).onResponse(text);
    }

    /**
     * A lambda's parameter type is not kept at run time: when the listener's own cast refuses the
     * JSONObject, it is a String listener and gets the text.
     */
    @SuppressWarnings("unchecked")
    private void deliverObject(JSONObject data, String text) {
        Response.Listener<Object> listener = (Response.Listener<Object>) successListener;
        try {
            listener.onResponse(data);
        } catch (ClassCastException e) {
            StackTraceElement[] trace = e.getStackTrace();
            // The cast fails in the listener's own class, or, for a JVM lambda (a hidden class, left
            // out of stack traces), right here.
            String top = trace.length > 0 ? trace[0].getClassName() : "";
            if (top.equals(listener.getClass().getName()) || top.equals(NetRequest.class.getName())) {
                listener.onResponse(text);
            } else {
                throw e;
            }
        }
    }

    /** True for a listener class declared as Response.Listener<String>. */
    static boolean wantsString(Object listener) {
        if (listener == null) return false;
        for (Class<?> c = listener.getClass(); c != null; c = c.getSuperclass()) {
            for (Type type : c.getGenericInterfaces()) {
                if (type instanceof ParameterizedType
                        && ((ParameterizedType) type).getRawType() == Response.Listener.class) {
                    return ((ParameterizedType) type).getActualTypeArguments()[0] == String.class;
                }
            }
        }
        return false;
    }

    public static class Builder {
        final Context context;
        String url;
        JSONObject json;
        JSONArray jsonArray;
        Integer method;
        Response.Listener<?> successListener;
        Response.ErrorListener failListener;

        protected Builder(Context context) {
            this.context = context;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder json(JSONObject json) {
            this.json = json;
            return this;
        }

        public Builder jsonArray(JSONArray jsonArray) {
            this.jsonArray = jsonArray;
            return this;
        }

        /** A com.android.volley.Request.Method value. */
        public Builder method(int method) {
            this.method = method;
            return this;
        }

        public <T> Builder success(Response.Listener<T> listener) {
            this.successListener = listener;
            return this;
        }

        public Builder fail(Response.ErrorListener listener) {
            this.failListener = listener;
            return this;
        }

        public NetRequest build() {
            return new NetRequest(this);
        }
    }
}
