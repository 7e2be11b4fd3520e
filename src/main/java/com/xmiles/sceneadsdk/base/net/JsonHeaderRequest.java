package com.xmiles.sceneadsdk.base.net;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A Volley request to the SDK back end: the common header goes in the "phead" HTTP header (with
 * any extra headers), the JSON body as it is. The answer {code, msg, data} succeeds with "data"
 * (an empty object when absent) for code 0, and fails with a StarbabaServerError otherwise.
 */
public class JsonHeaderRequest extends Request<JSONObject> {
    public static final String HEADER_NAME = "phead";

    private final String body;
    private final String header;
    private final Response.Listener<JSONObject> listener;
    private final Map<String, String> extraHeaders;

    public JsonHeaderRequest(int method, String url, JSONObject data, String header,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,
                             Map<String, String> extraHeaders) {
        // A null data gives a null body, so no request body is written.
        this(method, url, data == null ? null : data.toString(), header, listener, errorListener, extraHeaders);
    }

    JsonHeaderRequest(int method, String url, String body, String header,
                      Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,
                      Map<String, String> extraHeaders) {
        super(method, url, errorListener);
        this.body = body;
        this.header = header;
        this.listener = listener;
        this.extraHeaders = extraHeaders;
        // Answers are never cached, so each send reaches the network.
        setShouldCache(false);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // Extra headers go in first, so an extra entry named "phead" is replaced by the common
        // header.
        if (extraHeaders != null) headers.putAll(extraHeaders);
        if (header != null) headers.put(HEADER_NAME, header);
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

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            JSONObject answer = new JSONObject(new String(response.data, StandardCharsets.UTF_8));
            // A missing code counts as 0, so an answer without "code" succeeds.
            int code = answer.optInt("code", 0);
            if (code != 0) {
                return Response.error(new StarbabaServerError(code, answer.optString("msg")));
            }
            JSONObject data = answer.optJSONObject("data");
            // A missing or non-object "data" becomes an empty object, so the listener never gets
            // null.
            return Response.success(data == null ? new JSONObject() : data,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException e) {
            // A body that is not a JSON object fails as a ParseError rather than a server error.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        if (listener != null) listener.onResponse(response);
    }
}
