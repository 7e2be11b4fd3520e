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
public class NetRequest extends BaseNetRequest {
    private static final String TAG = "NetRequest";

    /** The success listener as given: typed on JSONObject or on String. */
    protected final Response.Listener<?> anyListener;

    protected NetRequest(Builder builder) {
        super(builder.base);
        this.anyListener = builder.anyListener;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static Builder requestBuilder(Context context) {
        return new Builder(context);
    }

    /** Sends the request. */
    public void request() {
        send();
    }

    @Override
    protected Request<?> createRequest(final String headerStr, JSONObject data) {
        final String body = data != null ? data.toString() : requestArray != null ? requestArray.toString() : null;
        LogUtils.logd(TAG, "request " + url + (body == null ? "" : " body " + body));
        Request<String> request = new Request<String>(method, url, error -> {
            LogUtils.logw(TAG, "fail " + url + ": " + error);
            if (errorListener != null) errorListener.onErrorResponse(error);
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
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                if (extraConfig != null) headers.putAll(extraConfig);
                headers.put(JsonHeaderRequest.HEADER_NAME, headerStr);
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
        request.setRetryPolicy(retryPolicy != null ? retryPolicy : new DefaultRetryPolicy(TIMEOUT_MS, 0, 1f));
        return request;
    }

    void deliver(String text) {
        JSONObject answer;
        try {
            answer = new JSONObject(text);
        } catch (JSONException e) {
            if (wantsString(anyListener)) {
                deliverString(text);
            } else if (errorListener != null) {
                errorListener.onErrorResponse(new ParseError(e));
            }
            return;
        }
        int code = answer.optInt("code", 0);
        if (code != 0) {
            if (errorListener != null) errorListener.onErrorResponse(new StarbabaServerError(code, answer.optString("msg")));
            return;
        }
        if (anyListener == null) {
            return;
        }
        if (wantsString(anyListener)) {
            deliverString(text);
            return;
        }
        JSONObject data = answer.optJSONObject("data");
        deliverObject(data == null ? new JSONObject() : data, text);
    }

    @SuppressWarnings("unchecked")
    private void deliverString(String text) {
        ((Response.Listener<Object>) anyListener).onResponse(text);
    }

    /**
     * A lambda's parameter type is not kept at run time: when the listener's own cast refuses the
     * JSONObject, it is a String listener and gets the text.
     */
    @SuppressWarnings("unchecked")
    private void deliverObject(JSONObject data, String text) {
        Response.Listener<Object> listener = (Response.Listener<Object>) anyListener;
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
        final BaseNetRequest.Builder base;
        Response.Listener<?> anyListener;

        protected Builder(Context context) {
            base = BaseNetRequest.newBuilder(context);
        }

        public Builder url(String url) {
            base.setUrl(url);
            return this;
        }

        public Builder json(JSONObject json) {
            base.setRequestData(json);
            return this;
        }

        public Builder requestData(JSONObject json) {
            return json(json);
        }

        public Builder jsonArray(JSONArray jsonArray) {
            base.setRequestArray(jsonArray);
            return this;
        }

        /** A com.android.volley.Request.Method value. */
        public Builder method(int method) {
            base.setMethod(method);
            return this;
        }

        public <T> Builder success(Response.Listener<T> listener) {
            this.anyListener = listener;
            return this;
        }

        public Builder fail(Response.ErrorListener listener) {
            base.setErrorListener(listener);
            return this;
        }

        public NetRequest build() {
            return new NetRequest(this);
        }
    }
}
