/*
 * Builds a bid request with a single impression and posts it to a price endpoint, then hands the
 * parsed BidResponse to the caller's NetCallback. The request combines the caller's app and
 * position ids with screen, network, device-identifier and locale data. fastjson serializes the
 * request, and the shared request builder sends it. A network failure passes only the error
 * message to the callback. One instance, created through the holder class, serves every caller,
 * and each requestAdPrice call is independent.
 */
package unnamed;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.net.BaseNetController;
import com.xmiles.sceneadsdk.base.net.NetCallback;
import com.xmiles.sceneadsdk.base.net.NetParamsHelper;
import com.xmiles.sceneadsdk.base.net.NetRequest;
import com.xmiles.sceneadsdk.base.utils.device.Machine;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdPriceRequest extends BaseNetController {

    /**
     * Private, so the only instance is the one getInstance returns; it is bound to the SDK's
     * Application context.
     */
    private AdPriceRequest() {
        super(SceneAdSdk.getApplication());
    }

    @Override
    protected String getFunName() {
        return null;
    }

    /**
     * Fills the BidRequest tree from the top down: the impression, the app, the device with its
     * geo and ext blocks, and finally the request ext carrying buyerId. The callback must not be
     * null, since both result handlers call it directly.
     */
    public final void requestAdPrice(String appId, String posId, String buyerId, final NetCallback<BidResponse> callback) {
        BidRequest bidRequest = new BidRequest();

        BidRequest.Impression imp = new BidRequest.Impression();
        // The floor currency is fixed to CNY, and the video size is the app screen size reported
        // by ScreenUtils.
        imp.bidFloorCur = "CNY";
        BidRequest.Impression.Video video = new BidRequest.Impression.Video();
        video.h = ScreenUtils.getAppScreenHeight();
        video.w = ScreenUtils.getAppScreenWidth();
        imp.video = video;
        imp.tagId = posId;
        // The impression list always holds exactly this one entry, whose tagId is the caller's
        // posId.
        List<BidRequest.Impression> imps = new ArrayList<>();
        imps.add(imp);
        bidRequest.imp = imps;
        BidRequest.App app = new BidRequest.App();
        app.id = appId;
        String packageName = AppUtils.getAppPackageName();
        app.bundle = packageName;
        String appName = AppUtils.getAppName();
        app.name = appName;
        bidRequest.app = app;
        BidRequest.Device device = new BidRequest.Device();
        device.ua = Machine.getUserAgentWeb();
        device.h = ScreenUtils.getScreenHeight();
        device.w = ScreenUtils.getAppScreenWidth();
        // Maps the current network type to a numeric code: ethernet 1, Wi-Fi 2, 2G 4, 3G 5, 4G 6.
        // Every other type falls to 0, so for example a phone on Wi-Fi sends connectionType 2.
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            device.connectionType = 1;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            device.connectionType = 2;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            device.connectionType = 4;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            device.connectionType = 5;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
            device.connectionType = 6;
        } else {
            device.connectionType = 0;
        }
        String imei = Machine.getIMEI(SceneAdSdk.getApplication());
        // The device IMEI is sent in the ifa field.
        device.ifa = imei;
        BidRequest.Device.Geo geo = new BidRequest.Device.Geo();
        // Country, OS name, device type and language are fixed values and are not read from the
        // device; only make, model and OS version come from Build.
        geo.country = "CN";
        device.geo = geo;
        device.make = Build.MANUFACTURER;
        device.model = Build.MODEL;
        device.os = "Android";
        device.osv = Build.VERSION.RELEASE;
        device.deviceType = "1";
        device.language = "zh";
        // The ext block carries the OAID from the SDK's identifier info and the Android ID.
        BidRequest.Device.DeviceExt deviceExt = new BidRequest.Device.DeviceExt();
        deviceExt.oaid = SceneAdSdk.getMdidInfo().getOaid();
        deviceExt.androidId = NetParamsHelper.getAndroidId(SceneAdSdk.getApplication());
        device.ext = deviceExt;
        bidRequest.device = device;
        BidRequest.RequestExt requestExt = new BidRequest.RequestExt();
        requestExt.buyerId = buyerId;
        bidRequest.ext = requestExt;

        String urlTag = NetParamsHelper.getHost();
        // buildUrl joins the configured host, a service name and the price path into the POST URL.
        String postUrl = NetParamsHelper.buildUrl(urlTag, "commerce_xmustang_service", "/api/adx/bid/gdtPrice");
        try {
            // fastjson turns the bean into a JSON string, which is reparsed as an org.json
            // JSONObject because json() on the builder takes that type. If the reparse throws, no
            // request is sent.
            JSONObject jsonObject = new JSONObject(JSON.toJSONString(bidRequest));
            ((NetRequest) NetRequest.requestBuilder(mContext)
                    .url(postUrl)
                    .json(jsonObject)
                    .method(Request.Method.POST)
                    .success((JSONObject response) -> onPriceSuccess(callback, response))
                    .fail(volleyError -> onPriceFail(callback, volleyError))
                    .build())
                    .request();
        } catch (JSONException e) {
            // ignored
        }

    }

    private static void onPriceSuccess(NetCallback<BidResponse> callback, JSONObject response) {
        // The response is turned back into a string and fastjson maps it onto BidResponse; fields
        // with no matching key keep their defaults.
        callback.onSuccess(JSON.parseObject(response.toString(), BidResponse.class));
    }

    private static void onPriceFail(NetCallback<BidResponse> callback, VolleyError error) {
        // Only the VolleyError's message reaches the caller, so the error type is not passed on;
        // the message may be null.
        callback.onFail(error.getMessage());
    }

    ///////////////////////////////////////////////////////////////////////////
    // 静态内部类
    ///////////////////////////////////////////////////////////////////////////
    private static class AdPriceRequestHolder {
        /**
         * JVM class initialization creates this once, on first access to the holder, even when
         * getInstance is called from several threads at once.
         */
        private static final AdPriceRequest instance = new AdPriceRequest();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 单例
    ///////////////////////////////////////////////////////////////////////////
    public static AdPriceRequest getInstance() {
        return AdPriceRequestHolder.instance;
    }
}
