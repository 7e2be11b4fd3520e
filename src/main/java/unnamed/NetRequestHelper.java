/*
 * Sends encoded JSON requests with OkHttp and reports the results through Volley-style listeners
 * on the main thread. postRequest signs a header and puts the whole header JSON into
 * Authorization. It wraps the payload as {"data": ...}, encodes it and enqueues the call on one
 * shared client. The callback decodes the reply and passes the data object on when code is 0. A
 * nonzero code, a missing body or any read or parse failure becomes a VolleyError. Each listener
 * call and its debug log are posted to the main thread.
 */
package unnamed;

import android.content.Context;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.xmiles.sceneadsdk.base.net.NetParamsHelper;
import com.xmiles.sceneadsdk.base.net.StarbabaServerError;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;
import com.xmiles.sceneadsdk.encode.EncodeUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class NetRequestHelper {
    protected static final String TAG = "NetRequest";
    /**
     * Shared client, built by getHttpClient on first use and reused for every call after that.
     */
    private static OkHttpClient httpClient;

    public static OkHttpClient getHttpClient() {
        if (httpClient == null) {
            // Sets a 30-second connect timeout and retries on connection failure; other timeouts
            // keep OkHttp's defaults.
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .eventListenerFactory(TimingEventListener.factory())
                    // 尝试重试
                    .retryOnConnectionFailure(true)
                    .build();
        }
        return httpClient;
    }

    public static void postRequest(Context context, String url, JSONObject requestData,
                                   final com.android.volley.Response.Listener<JSONObject> listener,
                                   final com.android.volley.Response.ErrorListener errorListener) {

        // The timestamp is added before signing, so the signature covers it along with the rest of
        // the header. If a JSONException occurs, the header is left partly filled and the request
        // is still sent.
        final JSONObject header = NetParamsHelper.getRequestHeader(context);
        try {
            header.put("timestamp", System.currentTimeMillis());
            header.put("signature", EncodeUtils.sign(header));
        } catch (JSONException ignore) {
        }

        final String headerStr = header.toString();
        Headers.Builder headerBuilder = new Headers.Builder();
        // The whole header JSON becomes a single Authorization value. addUnsafeNonAscii lets
        // non-ASCII characters through OkHttp's header validation instead of throwing.
        headerBuilder.addUnsafeNonAscii("Authorization", headerStr);

        Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .headers(headerBuilder.build());
        // With null requestData no body is set and OkHttp sends a GET. Otherwise the payload is
        // wrapped, e.g. {"a":1} becomes {"data":{"a":1}}, then encoded and posted with a JSON
        // content type.
        if (requestData != null) {
            JSONObject data = new JSONObject();
            try {
                data.put("data", requestData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            RequestBody postForm = RequestBody.create(
                    MediaType.parse("application/json;charset=UTF-8"), EncodeUtils.encode(data.toString()));
            requestBuilder.post(postForm);
        }
        // A final copy lets the callback lambdas log the original, unwrapped payload.
        final JSONObject postData = requestData;
        Request request = requestBuilder.build();
        // enqueue runs these callbacks on an OkHttp worker thread, which is why every listener
        // call below is posted to the main thread.
        getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // When errorListener is null, a failure is dropped without being logged.
                if (errorListener == null) {
                    return;
                }

                ThreadUtils.runOnMainThread(() -> {
                    logError(call, headerStr, postData, e);
                    errorListener.onErrorResponse(new VolleyError(e.getMessage()));
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    //获得返回体
                    ResponseBody body = response.body();
                    if (body != null) {
                        // body.string() reads the whole body, which is decoded before JSON
                        // parsing. A read, decode or parse failure lands in the catch below as a
                        // ParseError.
                        JSONObject resultObj = new JSONObject(EncodeUtils.decode(body.string()));
                        int code = resultObj.optInt("code");
                        // Code 0 means success, and a missing code also reads as 0 through optInt.
                        // The listener gets the data object, which is null when the reply has
                        // none.
                        if (code == 0) {
                            if (listener != null) {
                                ThreadUtils.runOnMainThread(() -> {
                                    logResponse(call, headerStr, postData, resultObj);
                                    listener.onResponse(resultObj.optJSONObject("data"));
                                });
                            }
                            // Returning here keeps a success from also reaching the error paths
                            // below.
                            return;
                        }
                        // A nonzero code becomes a server-error object carrying the code and msg;
                        // for example {"code":1,"msg":"x"} gives error code 1 with message x.
                        String message = resultObj.optString("msg");
                        StarbabaServerError exception = new StarbabaServerError();
                        exception.setErrorCode(code);
                        exception.setMessage(message);

                        if (errorListener != null) {
                            ThreadUtils.runOnMainThread(() -> {
                                logResponse(call, headerStr, postData, resultObj);
                                errorListener.onErrorResponse(exception);
                            });
                        }
                        return;
                    }

                    // A null body is reported as a ParseError wrapping a NullPointerException,
                    // with that exception's stack trace copied onto the error.
                    NullPointerException nullPointerException = new NullPointerException("response.body()为空");
                    VolleyError error = new ParseError(nullPointerException);
                    error.setStackTrace(nullPointerException.getStackTrace());

                    if (errorListener != null) {
                        ThreadUtils.runOnMainThread(() -> {
                            logError(call, headerStr, postData, nullPointerException);
                            errorListener.onErrorResponse(error);
                        });
                    }
                } catch (Exception e) {

                    // Any exception while reading, decoding or parsing the reply ends here; the
                    // trace is printed only when logging is on, and the listener receives a
                    // ParseError.
                    if (LogUtils.isLogEnable()) {
                        e.printStackTrace();
                    }

                    VolleyError error2 = new ParseError(e);
                    error2.setStackTrace(e.getStackTrace());

                    if (errorListener != null) {
                        ThreadUtils.runOnMainThread(() -> {
                            logError(call, headerStr, postData, e);
                            errorListener.onErrorResponse(error2);
                        });
                    }
                }
            }
        });
    }

    /**
     * Prints the method, URL, unwrapped payload, header and decoded reply, but only when logging
     * is enabled.
     */
    private static void logResponse(Call call, String headerStr, JSONObject postData, JSONObject resultObj) {
        if (!LogUtils.isLogEnable()) {
            return;
        }
        LogUtils.logv(TAG, "============================");
        LogUtils.logv(TAG, "拿到结果");
        Request request2 = call.request();
        LogUtils.logv(TAG, "Method:" + request2.method());
        LogUtils.logv(TAG, "RequestUrl:" + request2.url());
        LogUtils.logv(TAG, "RequestData:" + (postData == null ? "" : postData.toString()));
        LogUtils.logv(TAG, "hearerStr:" + headerStr);
        LogUtils.logv(TAG, "Response:" + resultObj);
        LogUtils.logv(TAG, "============================");
    }

    /**
     * Uses the same layout as logResponse, with the exception message in place of the reply.
     */
    private static void logError(Call call, String headerStr, JSONObject postData, Exception e) {
        if (!LogUtils.isLogEnable()) {
            return;
        }

        LogUtils.logv(TAG, "============================");
        LogUtils.logv(TAG, "拿到结果");
        Request request2 = call.request();
        LogUtils.logv(TAG, "Method:" + request2.method());
        LogUtils.logv(TAG, "RequestUrl:" + request2.url());
        LogUtils.logv(TAG, "RequestData:" + (postData == null ? "" : postData.toString()));
        LogUtils.logv(TAG, "hearerStr:" + headerStr);
        LogUtils.logv(TAG, "Response:" + e.getMessage());
        LogUtils.logv(TAG, "============================");
    }

}
