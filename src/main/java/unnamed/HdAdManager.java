/*
 * Keeps one process-wide manager that fetches an interactive-ad config by scene id and sends
 * click-tracking GETs. requestConfig passes the request to HdAdConfigRequest, then parses the
 * response into an HdAdBean and checks it. A good result goes to the callback through
 * ThreadUtils.runOnMainThread, while every error path goes through notifyFailure. uploadClickTrack
 * sends its GET through the shared NetRequestQueue.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.xmiles.sceneadsdk.adcore.ad.adsources.hudong_ad.data.HdAdBean;
import com.xmiles.sceneadsdk.adcore.ad.adsources.hudong_ad.data.HdAdData;
import com.xmiles.sceneadsdk.base.net.NetRequestQueue;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

public class HdAdManager {

    private static final String TAG = "HdAdManager";

    /**
     * volatile so that the double-checked creation in getInstance shows a fully built instance to
     * other threads.
     */
    private static volatile HdAdManager instance;
    private final HdAdConfigRequest configRequester;
    private Context context;

    private HdAdManager(Context context) {
        // Keeps the application context, so the singleton does not hold on to a caller's activity.
        this.context = context.getApplicationContext();
        this.configRequester = new HdAdConfigRequest(this.context);
    }

    public static HdAdManager getInstance(Context context) {
        // 优化的单例写法
        if (instance == null) {
            synchronized (HdAdManager.class) {
                // Only the first call's context is used. Later calls return the existing instance
                // and ignore their context.
                if (instance == null) {
                    instance = new HdAdManager(context);
                }
            }
        }
        return instance;
    }

    public void requestConfig(final String sceneId, final HdAdCallback callback) {
        this.configRequester.requestConfig(sceneId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                // 解析response数据
                final HdAdBean bean = JSON.parseObject(response.optString("adInteractRuleDto"), HdAdBean.class);
                // The bean is parsed with fastjson from the response's "adInteractRuleDto" field.
                // A null bean ends the request with an error.
                if (bean == null) {
                    notifyFailure(callback, "返回互动广告的数据是 null");
                    return;
                }

                // A bean without a jump protocol is also treated as a failure.
                if (TextUtils.isEmpty(bean.getJumpProtocol())) {
                    notifyFailure(callback, "返回互动广告的跳转协议是 null");
                    return;
                }

                // With a null callback a successful result is dropped silently, while failures are
                // still logged by notifyFailure.
                if (callback != null) {
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // HdAdData receives the callback as well as the bean.
                            HdAdData adData = new HdAdData(bean, callback);
                            callback.onSuccess(adData);
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyFailure(callback, error.getMessage());
            }
        });
    }

    private void notifyFailure(final HdAdCallback callback, final String errorMessage) {
        // Logging happens before the null check, so every failure is logged even when there is no
        // callback.
        LogUtils.logi(null, errorMessage);
        if (callback == null) {
            return;
        }

        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(errorMessage);
            }
        });
    }

    /**
     * 上传互动广告点击链接
     */
    public void uploadClickTrack(String url){
        // A null or empty url sends nothing.
        if(TextUtils.isEmpty(url)){
            return;
        }

        // 上传点击监测链接
        NetRequestQueue
                .getInstance(context)
                .addRequest(new JsonObjectRequest(Request.Method.GET, url, new JSONObject(), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Success and failure are only logged, and the caller is told neither.
                        LogUtils.logi(TAG, "互动广告点击的埋点上传成功");
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils.logi(TAG, "互动广告点击的埋点上传失败 : "+error.getMessage());
                    }
                }));
    }
}
