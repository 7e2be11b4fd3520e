/*
 * Sends calls to the same attribution service: a prediction request whose reply goes to caller
 * listeners, and two behavior reports whose outcome is only logged. Every method builds its URL
 * through getUrl, assembles a small JSON body, posts it, and prints any exception raised while
 * doing so instead of passing it on. The report methods are fire-and-forget, so callers cannot
 * learn whether they succeeded.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xmiles.sceneadsdk.base.net.BaseNetRequest;
import com.xmiles.sceneadsdk.base.net.NetRequest;
import com.xmiles.sceneadsdk.base.net.NetUrlHelper;
import com.xmiles.sceneadsdk.base.utils.device.Machine;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.net.URLEncoder;

import org.json.JSONObject;

public class AttributionRequest extends BaseNetRequest {

    public AttributionRequest(Context context) {
        super(context);
    }

    /**
     * 归因预测请求
     */
    public void predictAttribution(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        // Same body as the app-start request: only non-empty user agents, each URL-encoded, so a
        // device reporting neither sends {}.
        String url = getUrl("/api/sdk/predictAttributionNew");
        try {
            JSONObject jsonObject = new JSONObject();
            String uaWeb = Machine.getUserAgentWeb();
            String uaHttp = Machine.getUserAgentHttp();
            if (!TextUtils.isEmpty(uaWeb)) {
                jsonObject.put("uaWeb", URLEncoder.encode(uaWeb));
            }
            if (!TextUtils.isEmpty(uaHttp)) {
                jsonObject.put("uaHttp", URLEncoder.encode(uaHttp));
            }
            ((NetRequest) NetRequest.builder(mContext).url(url).json(jsonObject).success(successListener).fail(errorListener)
                    .method(Request.Method.POST).build()).request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通用行为回传
     */
    public void reportCommonBehavior(int behavior, String value) {
        String url = getUrl("/api/callback/commonBehavior");
        try {
            JSONObject jsonObject = new JSONObject();
            // The body pairs the numeric behavior code with its value, e.g. code 3 and "abc" give
            // {"code":3,"value":"abc"}; a null value leaves the key out.
            jsonObject.put("code", behavior);
            jsonObject.put("value", value);

            // The success lambda captures behavior and value so the log line can name them; the
            // error path gets only the VolleyError.
            requestBuilder().url(url).json(jsonObject)
                    .<JSONObject>success(response -> onCommonBehaviorSuccess(behavior, value, response))
                    .fail(AttributionRequest::onCommonBehaviorError).method(Request.Method.POST).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only logs; the server's response body is not read.
     */
    private static void onCommonBehaviorSuccess(int behavior, String value, JSONObject response) {
        LogUtils.logd("xmscenesdk_net_common_behavior", "code\uff1a" + behavior + "\uff0cvalue\uff1a" + value + "\uff0c\u901a\u7528\u884c\u4e3a\u56de\u4f20\u8c03\u7528\u6210\u529f");
    }

    private static void onCommonBehaviorError(VolleyError error) {
        LogUtils.logd("xmscenesdk_net_common_behavior", "\u901a\u7528\u884c\u4e3a\u56de\u4f20\u5931\u8d25" + error.getMessage());
    }

    /**
     * 自定义归因回传
     */
    public void reportUserBehavior(int userBehavior) {
        String url = getUrl("/api/callback/common");
        try {
            JSONObject jsonObject = new JSONObject();
            // The body carries only the behavior code, e.g. {"userBehavior":5}.
            jsonObject.put("userBehavior", userBehavior);

            requestBuilder().url(url).json(jsonObject)
                    .success(AttributionRequest::onUserBehaviorSuccess).fail(AttributionRequest::onUserBehaviorError)
                    .method(Request.Method.POST).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void onUserBehaviorSuccess(JSONObject response) {
        LogUtils.logd("xmscenesdk_net_behavior", "\u81ea\u5b9a\u4e49\u5f52\u56e0\u56de\u4f20\u8c03\u7528\u6210\u529f");
    }

    /**
     * Logs the failure with the error's message appended; nothing is retried.
     */
    private static void onUserBehaviorError(VolleyError error) {
        LogUtils.logd("xmscenesdk_net_behavior", "\u81ea\u5b9a\u4e49\u5f52\u56e0\u56de\u4f20\u5931\u8d25" + error.getMessage());
    }

    /**
     * Joins the attribution host, the service name and the given path, e.g.
     * "/api/callback/common".
     */
    @Override
    protected String getUrl(String functionName) {
        return NetUrlHelper.joinUrl(NetUrlHelper.getAttributionHost(), getFunName(), functionName);
    }

    @Override
    protected String getFunName() {
        return "commerce_attribution_service";
    }
}
