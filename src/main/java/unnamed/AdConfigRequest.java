/*
 * Fetches the ad plugin's dynamic config with a GET request and saves each non-empty response
 * through DynamicAppIdStore. requestConfig keeps the caller's success listener and registers this
 * object as the network callback. onResponse then hands the JSON to handleResponse, which notifies
 * that listener first and then persists the response text.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xmiles.sceneadsdk.base.net.BaseNetRequest;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

public class AdConfigRequest extends BaseNetRequest implements Response.Listener<JSONObject> {

    private final String simpleName = getClass().getSimpleName();
    private Response.Listener<JSONObject> responseListener;

    public AdConfigRequest(Context mContext) {
        super(mContext);
    }

    @Override
    protected String getFunName() {
        return "scenead_core_service";
    }

    /**
     * 获取广告插件的动态配置
     */
    public void requestConfig(int host, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
        this.responseListener = responseListener;

        // The host value is joined with "&" to the URL from getUrl, so for host 3 the URL ends in
        // "&host=3".
        String url = getUrl("/api/adPlugin/config") + "&host=" + host;
        try {
            requestBuilder().url(url).json(new JSONObject()).success(this).fail(errorListener).method(Request.Method.GET).build().request();
        } catch (Exception e) {
            LogUtils.loge("xmscenesdk_plugin", e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        handleResponse(jsonObject);
    }

    public void handleResponse(JSONObject response) {
        if (responseListener != null) {
            responseListener.onResponse(response);
        }

        // A null response becomes an empty string, so nothing is saved in that case.
        String appIdJon = null != response ? response.toString() : "";
        if (!TextUtils.isEmpty(appIdJon)) {
            DynamicAppIdStore.getInstance(mContext).saveAppIdJson(appIdJon);
        }
    }

}
