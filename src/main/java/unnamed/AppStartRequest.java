/*
 * Posts the device's web and HTTP user-agent strings to the attribution service's app-start
 * endpoint and hands the JSON reply or the error to the caller's listeners. The URL comes from
 * getUrl, which joins the attribution host, the service name from getFunName and the endpoint
 * path.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xmiles.sceneadsdk.base.net.BaseNetRequest;
import com.xmiles.sceneadsdk.base.net.NetRequest;
import com.xmiles.sceneadsdk.base.net.NetUrlHelper;
import com.xmiles.sceneadsdk.base.utils.device.Machine;

import java.net.URLEncoder;

import org.json.JSONObject;

public class AppStartRequest extends BaseNetRequest {

    public AppStartRequest(Context context) {
        super(context);
    }

    public void requestAppStart(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        String url = getUrl("/api/sdk/appStartNew");
        try {
            JSONObject jsonObject = new JSONObject();
            String uaWeb = Machine.getUserAgentWeb();
            String uaHttp = Machine.getUserAgentHttp();
            // Each user agent is added only when non-empty, so the body can be an empty object;
            // URLEncoder turns e.g. "Mozilla/5.0 (Linux)" into "Mozilla%2F5.0+%28Linux%29".
            if (!TextUtils.isEmpty(uaWeb)) {
                jsonObject.put("uaWeb", URLEncoder.encode(uaWeb));
            }
            if (!TextUtils.isEmpty(uaHttp)) {
                jsonObject.put("uaHttp", URLEncoder.encode(uaHttp));
            }
            ((NetRequest) NetRequest.builder(mContext).url(url).json(jsonObject).success(successListener).fail(errorListener)
                    .method(Request.Method.POST).build()).request();
        } catch (Exception e) {
            // A failure while building the body or the request is only printed, so the caller gets
            // no callback for it.
            e.printStackTrace();
        }
    }

    @Override
    protected String getUrl(String functionName) {
        return NetUrlHelper.joinUrl(NetUrlHelper.getAttributionHost(), getFunName(), functionName);
    }

    @Override
    protected String getFunName() {
        return "commerce_attribution_service";
    }
}
