/*
 * Reports a derivative attribution to a monitoring service. reportDerivative posts the channel,
 * product id, callback URL and web user agent as JSON and only logs the outcome. getHost takes the
 * base URL from NetUrlHelper when its system property is set; otherwise it chooses a host from the
 * scene ad service's net mode, so requests can target test, dev or production hosts.
 */
package unnamed;

import android.content.Context;

import c.x.s.InsideGuideService;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xmiles.sceneadsdk.base.net.BaseNetRequest;
import com.xmiles.sceneadsdk.base.net.NetUrlHelper;
import com.xmiles.sceneadsdk.base.services.IModuleSceneAdService;
import com.xmiles.sceneadsdk.base.services.ServiceManager;
import com.xmiles.sceneadsdk.base.utils.device.Machine;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class MonitorLinkRequest extends BaseNetRequest {

    private static final String LOG_TAG = InsideGuideService.TAG + "_Result";


    MonitorLinkRequest(Context context) {
        super(context);
    }


    @Override
    protected String getHost() {
        // The setting that points the SDK at the stand-in server points this service there too.
        if (System.getProperty(NetUrlHelper.SETTING) != null) return NetUrlHelper.getBaseUrl();
        // The service is used without a null check, so it must be registered with ServiceManager
        // before any request builds its URL.
        IModuleSceneAdService sceneSDKConfigService = ServiceManager.getService(IModuleSceneAdService.class);
        // Net mode 0 selects the test host and 3 the dev host; mode 2 and every other value fall
        // through to the same click host.
        if (sceneSDKConfigService.getNetMode() == 0){
            return "http://commerce-test.adservice.example/";
        } else if (sceneSDKConfigService.getNetMode() == 2){
            return "https://click.adservice.example/";
        } else if (sceneSDKConfigService.getNetMode() == 3) {
            return "http://commerce-dev.adservice.example/";
        }else {
            return "https://click.adservice.example/";
        }
    }

    @Override
    protected String getFunName() {
        return "commerce_monitor_link_service";
    }

    void reportDerivative(String channel, String prdId, String callbackUrl){
        String url = getUrl("/api/internalDerivative");
        JSONObject object = new JSONObject();
        // A JSON failure only prints its stack trace; the request still goes out with whatever
        // keys were already put.
        try {

            // A null argument removes its key, so an absent callback URL, channel or product id is
            // left out of the body.
            object.put("callbackUrl",callbackUrl);
            object.put("derivativeChannel",channel);
            object.put("derivativePrdId",prdId);
            object.put("ua", Machine.getUserAgentWeb());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestBuilder()
                .url(url)
                .requestData(object)
                .success(new Response.Listener() {
                    public void handleResponse(JSONObject response) {
                        LogUtils.logd(LOG_TAG, "导量归因成功");
                    }

                    @Override
                    public void onResponse(Object response) {
                        handleResponse((JSONObject) response);
                    }
                })
                .fail(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils.loge(LOG_TAG, error.getMessage());
                    }
                })
                .method(Request.Method.POST)
                .build()
                .request();
    }
}
