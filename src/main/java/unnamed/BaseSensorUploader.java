/*
 * Posts stat JSON to the URL a subclass supplies, and routes stat recording and flushing through
 * one StatCacheScheduler that is handed this object as its upload callback. upload builds a POST
 * through newRequest. When the server answers, the body that was sent goes back to the scheduler's
 * cacheStat, and the reply is logged. A failed request is only logged.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

/**
 * Base uploader that sends cached stat records to the sensors endpoint.
 */
abstract class BaseSensorUploader extends com.xmiles.sceneadsdk.base.net.BaseNetController
        implements StatRecorder, UploadCallback {

    /**
     * Built once in the constructor around this object, so record, flush and the cache step after
     * a successful upload all go through this single scheduler.
     */
    private final StatCacheScheduler sender;

    protected BaseSensorUploader(Context context) {
        super(context);
        sender = new StatCacheScheduler(this);
    }

    /**
     * Read each time upload builds a request, so a subclass may compute the endpoint on every
     * call.
     */
    protected abstract String getUrl();

    @Override
    public void upload(JSONObject json) {
        // The error listener only logs, so a failed upload never reaches cacheStat.
        newRequest()
                .setUrl(getUrl())
                .setData(json)
                .setMethod(Request.Method.POST)
                .setResponseListener(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject json) {
                        logSuccess(json);
                    }

                    void logSuccess(JSONObject json) {
                        LogUtils.logd("xmscenesdk_STAT_LOG", "上传成功 ----- ");
                    }
                }).setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils.logd("xmscenesdk_STAT_LOG", "上传失败 ----- " + error.getMessage());
                    }
                }).build().send();
    }

    @Override
    public void flush() {
        sender.flush();
    }

    /**
     * Final, so every subclass records through the scheduler rather than overriding this.
     */
    @Override
    public final void record(String code, JSONObject payload) {
        sender.record(code, payload);
    }

    @Override
    protected final String getFunName() {
        // Final, so every sensor uploader returns the same value to the base controller.
        return "scenead_shence_service";
    }


    /**
     * Creates the request builder used for uploads.
     */
    protected final SensorRequest.Builder newRequest() {
        // The sent-request listener is given the request body once the server answers, so only
        // successful uploads reach cacheStat.
        return new SensorRequest.Builder(mContext)
                .setSentRequestListener(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject json) {
                        onCache(json);
                    }

                    void onCache(JSONObject json) {
                        // Receives the request JSON captured in SensorRequest.getRequestJson, not
                        // the server's reply.
                        sender.cacheStat(json);
                    }
                });
    }
}
