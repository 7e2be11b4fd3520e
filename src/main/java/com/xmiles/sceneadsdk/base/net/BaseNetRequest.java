package com.xmiles.sceneadsdk.base.net;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;

import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * Base of the SDK's requests, in two uses. A service class (made with a Context) names its back-end
 * service (getFunName) and builds its URLs (getUrl) and requests (requestBuilder). A request object
 * (made from a Builder) holds one request and sends it (send): the common header, the JSON body,
 * the listeners; createRequest makes the Volley request and may be overridden.
 */
public class BaseNetRequest {
    /**
     * 30 s for each attempt, for both the default policy and setRetryCount.
     */
    static final int TIMEOUT_MS = 30000;

    protected final Context mContext;
    protected String url;
    protected int method;
    protected JSONObject requestData;
    protected JSONArray requestArray;
    protected Response.Listener<JSONObject> successListener;
    protected Response.ErrorListener errorListener;
    protected RetryPolicy retryPolicy;
    /** Extra HTTP headers sent with the request. */
    protected Map<String, String> extraConfig;

    public BaseNetRequest(Context context) {
        // Keeps the application context so a queued request holds no activity; a null context
        // stays null.
        this.mContext = context == null ? null : context.getApplicationContext();
    }

    protected BaseNetRequest(Builder builder) {
        this(builder.context);
        this.url = builder.url;
        this.requestData = builder.requestData;
        this.requestArray = builder.requestArray;
        // A method set on the builder wins; otherwise a body, object or array, means POST and none
        // means GET. Since -1 means unset, Volley's DEPRECATED_GET_OR_POST, also -1, cannot be
        // chosen.
        this.method = builder.method >= 0 ? builder.method
                : (requestData != null || requestArray != null) ? Request.Method.POST : Request.Method.GET;
        this.successListener = builder.successListener;
        this.errorListener = builder.errorListener;
        this.retryPolicy = builder.retryPolicy;
        this.extraConfig = builder.extraConfig;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** The back end's host; NetUrlHelper's one host unless a service overrides it. */
    protected String getHost() {
        return NetUrlHelper.getHost();
    }

    /** The back-end service this class talks to (a path segment after the host). */
    protected String getFunName() {
        // Null by default; a service class overrides it to name its service.
        return null;
    }

    protected String getUrl(String path) {
        return NetUrlHelper.joinUrl(getHost(), getFunName(), path);
    }

    public NetRequest.Builder requestBuilder() {
        return NetRequest.requestBuilder(mContext);
    }

    /** The JSON body to send. */
    protected JSONObject getRequestJson() {
        return requestData;
    }

    protected Request<?> createRequest(String headerStr, JSONObject requestData) {
        // The object wins when both are set; with neither the body is null.
        String body = requestData != null ? requestData.toString()
                : requestArray != null ? requestArray.toString() : null;
        Request<?> request = new JsonHeaderRequest(method, url, body, headerStr, successListener, errorListener, extraConfig);
        // The default: 30 s, no retries, backoff multiplier 1.
        request.setRetryPolicy(retryPolicy != null ? retryPolicy : new DefaultRetryPolicy(TIMEOUT_MS, 0, 1f));
        return request;
    }

    /** Sends the request with the common header. */
    public void send() {
        String header = NetParamsHelper.getRequestHeader(mContext).toString();
        // The body comes from getRequestJson, not the field, so a subclass can override it.
        Request<?> request = createRequest(header, getRequestJson());
        LogUtils.logd("NetRequest", "request " + method + " " + url);
        // Only queued here; Volley calls the listeners on the main thread when the answer comes.
        NetRequestQueue.getInstance(mContext).addRequest(request);
    }

    public static class Builder {
        final Context context;
        String url;
        JSONObject requestData;
        JSONArray requestArray;
        /**
         * -1 means unset; the constructor then picks GET or POST.
         */
        int method = -1;
        Response.Listener<JSONObject> successListener;
        Response.ErrorListener errorListener;
        RetryPolicy retryPolicy;
        Map<String, String> extraConfig;

        /**
         * Protected, so requests start from newBuilder.
         */
        protected Builder(Context context) {
            this.context = context;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setRequestData(JSONObject requestData) {
            this.requestData = requestData;
            return this;
        }

        public Builder setRequestArray(JSONArray requestArray) {
            this.requestArray = requestArray;
            return this;
        }

        /** A com.android.volley.Request.Method value. */
        public Builder setMethod(int method) {
            this.method = method;
            return this;
        }

        public Builder setSuccessListener(Response.Listener<JSONObject> listener) {
            this.successListener = listener;
            return this;
        }

        public Builder setErrorListener(Response.ErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        public Builder setRetryPolicy(RetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        /** Retries after the first attempt, with the SDK's timeout. */
        public Builder setRetryCount(int count) {
            // setRetryCount(2) allows up to three attempts of 30 s each; it replaces any policy
            // set before, and a later setRetryPolicy replaces it.
            this.retryPolicy = new DefaultRetryPolicy(TIMEOUT_MS, count, 1f);
            return this;
        }

        public Builder setExtraConfig(Map<String, String> extraHeaders) {
            this.extraConfig = extraHeaders;
            return this;
        }

        /**
         * Each build makes a new request from the builder's values at that moment.
         */
        public BaseNetRequest build() {
            return new BaseNetRequest(this);
        }
    }
}
