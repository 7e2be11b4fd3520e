/*
 * Wraps the base network request so that a success first reports the JSON that was sent and then
 * the server's reply, and logs each request, reply and error at verbose level. getRequestJson
 * stores the body it returns. createRequest builds a JsonHeaderRequest whose callbacks log the
 * exchange and then call the success or error listener. The nested Builder forwards most settings
 * to the base builder but keeps the response and sent-request listeners itself, so the constructor
 * can chain them in a fixed order.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request that logs its traffic and passes the sent data to a sent-request listener
 * before the response listener is called.
 */
public final class SensorRequest extends com.xmiles.sceneadsdk.base.net.BaseNetRequest {

    private final Response.Listener<JSONObject> responseListener;
    private final Response.Listener<JSONObject> sentRequestListener;
    /**
     * Holds the last body returned by getRequestJson and is null until that method runs.
     */
    private JSONObject sentRequestJson;

    protected SensorRequest(Builder builder) {
        // The base builder carries the shared settings; the two listeners kept by this Builder are
        // not passed to it.
        super(builder.baseBuilder);
        this.responseListener = builder.responseListener;
        this.sentRequestListener = builder.sentRequestListener;
        // The sent-request listener runs before the response listener, and either one may be null.
        this.successListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }

            void handleResponse(JSONObject response) {
                if (sentRequestListener != null) {
                    sentRequestListener.onResponse(sentRequestJson);
                }
                if (responseListener != null) {
                    responseListener.onResponse(response);
                }
            }
        };
    }

    @Override
    protected JSONObject getRequestJson() {
        // Keeps a reference to the body, so the sent-request listener later receives the same
        // object that was returned for sending.
        sentRequestJson = super.getRequestJson();
        return sentRequestJson;
    }

    @Override
    protected Request<?> createRequest(final String headerStr, JSONObject requestData) {
        // Each callback keeps the header string for logging, then forwards to deliverResponse or
        // deliverError.
        com.xmiles.sceneadsdk.base.net.JsonHeaderRequest request = new com.xmiles.sceneadsdk.base.net.JsonHeaderRequest(
                this.method, this.url, requestData, headerStr,
                response -> SensorRequest.this.deliverResponse(headerStr, response),
                error -> SensorRequest.this.deliverError(headerStr, error), this.extraConfig);

        if (this.retryPolicy != null) {
            request.setRetryPolicy(this.retryPolicy);
        } else {
            // Without a policy from the builder, a 30000 ms timeout, zero retries and a backoff
            // multiplier of 1.0 apply, so a failing request is tried only once.
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0F));
        }

        LogUtils.logv("NetRequest", "============================");
        LogUtils.logv("NetRequest", "发起请求");
        LogUtils.logv("NetRequest", "Method:" + this.method);
        LogUtils.logv("NetRequest", "RequestUrl:" + this.url);

        // An array body takes precedence in the log; otherwise the object body is shown, or an
        // empty string when there is none.
        if (this.requestArray != null) {
            LogUtils.logv("NetRequest", "RequestArray:" + this.requestArray.toString());
        } else {
            LogUtils.logv("NetRequest", "RequestData:" + (this.requestData != null ? this.requestData.toString() : ""));
        }

        LogUtils.logv("NetRequest", "hearerStr:" + headerStr);
        LogUtils.logv("NetRequest", "============================");
        return request;
    }

    private void deliverResponse(String headerStr, JSONObject response) {
        LogUtils.logv("NetRequest", "============================");
        LogUtils.logv("NetRequest", "拿到结果");
        LogUtils.logv("NetRequest", "Method:" + this.method);
        LogUtils.logv("NetRequest", "RequestUrl:" + this.url);
        LogUtils.logv("NetRequest", "RequestData:" + (this.requestData != null ? this.requestData.toString() : ""));
        LogUtils.logv("NetRequest", "hearerStr:" + headerStr);
        LogUtils.logv("NetRequest", "Response:" + (response != null ? response.toString() : ""));
        LogUtils.logv("NetRequest", "============================");
        // successListener is the chained listener set in the constructor, so this reaches the
        // sent-request listener first and then the response listener.
        if (this.successListener != null) {
            this.successListener.onResponse(response);
        }
    }

    private void deliverError(String headerStr, VolleyError error) {
        LogUtils.logv("NetRequest", "============================");
        LogUtils.logv("NetRequest", "拿到结果");
        LogUtils.logv("NetRequest", "Method:" + this.method);
        LogUtils.logv("NetRequest", "RequestUrl:" + this.url);
        LogUtils.logv("NetRequest", "RequestData:" + (this.requestData != null ? this.requestData.toString() : ""));
        LogUtils.logv("NetRequest", "hearerStr:" + headerStr);
        LogUtils.logv("NetRequest", "Response:" + (error != null ? error.getMessage() : ""));
        LogUtils.logv("NetRequest", "============================");
        // The error listener comes from the base builder through setErrorListener, and the
        // sent-request listener is not called on this path.
        if (this.errorListener != null) {
            this.errorListener.onErrorResponse(error);
        }
    }

    public static class Builder {
        /**
         * Receives the URL, data, method, error listener and retry settings; the two listener
         * fields below stay outside it.
         */
        private final com.xmiles.sceneadsdk.base.net.BaseNetRequest.Builder baseBuilder;
        private Response.Listener<JSONObject> responseListener;
        private Response.Listener<JSONObject> sentRequestListener;

        public Builder(Context context) {
            baseBuilder = com.xmiles.sceneadsdk.base.net.BaseNetRequest.newBuilder(context);
        }

        public Builder setUrl(String url) {
            baseBuilder.setUrl(url);
            return this;
        }

        public Builder setData(JSONObject requestData) {
            baseBuilder.setRequestData(requestData);
            return this;
        }

        public Builder setArray(JSONArray requestArray) {
            baseBuilder.setRequestArray(requestArray);
            return this;
        }

        /**
         * Kept here instead of in the base builder, so it runs only after the sent-request listener.
         */
        public Builder setResponseListener(Response.Listener<JSONObject> listener) {
            responseListener = listener;
            return this;
        }

        public Builder setErrorListener(Response.ErrorListener listener) {
            baseBuilder.setErrorListener(listener);
            return this;
        }

        public Builder setRetryPolicy(DefaultRetryPolicy retryPolicy) {
            baseBuilder.setRetryPolicy(retryPolicy);
            return this;
        }

        public Builder setMethod(int method) {
            baseBuilder.setMethod(method);
            return this;
        }

        public Builder setRetryCount(int count) {
            baseBuilder.setRetryCount(count);
            return this;
        }

        /**
         * Package-private, so only classes in this package can attach a sent-request listener.
         */
        Builder setSentRequestListener(Response.Listener<JSONObject> listener) {
            sentRequestListener = listener;
            return this;
        }

        /**
         * Each call builds a new request from the same base builder state.
         */
        public SensorRequest build() {
            return new SensorRequest(this);
        }
    }
}
