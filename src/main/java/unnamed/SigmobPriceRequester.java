/*
 * Asks the backend bid endpoint for a price for one ad placement. requestPrice fills a
 * SigmobBidRequest with one impression, the app's identity and device details, serializes it with
 * fastjson, rebuilds it as an org.json object and POSTs it. The reply is parsed back into
 * SigmobBidResponse and handed to the caller's callback; a network error passes its message to
 * onFail instead. One shared instance is built lazily from the SDK application.
 */
package unnamed;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.net.BaseNetController;
import com.xmiles.sceneadsdk.base.net.NetRequest;
import com.xmiles.sceneadsdk.base.net.NetUrlUtils;
import com.xmiles.sceneadsdk.base.net.ResponseCallback;
import com.xmiles.sceneadsdk.base.utils.device.Machine;
import com.xmiles.sceneadsdk.base.utils.device.Md5Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class SigmobPriceRequester extends BaseNetController {

    /**
     * The nested holder class is loaded on the first getInstance call, which gives lazy,
     * thread-safe construction without explicit locking.
     */
    private static class Holder {
        private static final SigmobPriceRequester INSTANCE = new SigmobPriceRequester();
    }

    public final static SigmobPriceRequester getInstance() {
        return Holder.INSTANCE;
    }

    private SigmobPriceRequester() {
        super(SceneAdSdk.getApplication());
    }

    @Override
    protected String getFunName() {
        return null;
    }

    /**
     * The callback is reached only through the success and fail handlers; if the request cannot be
     * turned into JSON, nothing is sent and the callback is never called.
     */
    public final void requestPrice(String appId, String pid,
            final ResponseCallback<SigmobBidResponse> intArrayResponse) {
        SigmobBidRequest bidRequest = new SigmobBidRequest();

        // imp
        SigmobBidRequest.Imp imp = new SigmobBidRequest.Imp();
        imp.placementId = pid;
        imp.displayManager = "示例传媒";
        imp.displayManagerVersion = "3.4.0";
        imp.bidFloorCurrency = "CNY";
        List<SigmobBidRequest.Imp> impList = new ArrayList<>();
        impList.add(imp);
        bidRequest.imp = impList;
        // app
        SigmobBidRequest.App2 app2 = new SigmobBidRequest.App2();
        app2.appId = appId;
        app2.version = AppUtils.getAppVersionName();
        app2.bundle = AppUtils.getAppPackageName();
        // orientation here and deviceType below are fixed values, not read from the device.
        app2.orientation = 1;
        app2.name = AppUtils.getAppName();
        bidRequest.app = app2;
        // device
        SigmobBidRequest.Device device = new SigmobBidRequest.Device();
        device.userAgent = Machine.getUserAgentWeb();
        device.deviceType = 1;
        device.brand = Build.BRAND;
        device.make = Build.MANUFACTURER;
        device.model = Build.MODEL;
        device.os = "Android";
        device.osVersion = Build.VERSION.RELEASE;
        device.height = ScreenUtils.getScreenHeight();
        device.width = ScreenUtils.getAppScreenWidth();
        device.language = "zh";
        // Maps the SIM operator name from PhoneUtils to an MCC-MNC string; any name not listed
        // leaves mccMnc null, so the key is omitted.
        switch (PhoneUtils.getSimOperatorByMnc()) {
            case "中国移动":
                device.mccMnc = "460-00";
                break;
            case "中国联通":
                device.mccMnc = "460-01";
                break;
            case "中国电信":
                device.mccMnc = "460-03";
                break;
            default:
                break;
        }
        // Ethernet gives 101 and Wi-Fi 100; 2G, 3G and 4G give 2, 3 and 4; every other network
        // type gives 0.
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            device.connectionType = 101;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            device.connectionType = 100;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            device.connectionType = 2;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            device.connectionType = 3;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
            device.connectionType = 4;
        } else {
            device.connectionType = 0;
        }
        device.imei = Machine.getIMEI(SceneAdSdk.getApplication());
        // Each identifier is sent both raw and as an MD5 hash from Md5Utils.
        device.imeiMd5 = Md5Utils.md5(device.imei);
        device.oaid = SceneAdSdk.getMdidInfo().getOaid();
        device.oaidMd5 = Md5Utils.md5(device.oaid);
        device.deviceId = Machine.getAndroidId(SceneAdSdk.getApplication());
        device.deviceIdMd5 = Md5Utils.md5(device.deviceId);
        device.screenHeight = ScreenUtils.getScreenHeight();
        device.screenWidth = ScreenUtils.getScreenWidth();
        bidRequest.device = device;

        final String url = NetUrlUtils.getUrl(NetUrlUtils.getBaseHost(),
            "commerce_xmustang_service", "/api/adx/bid/sigPrice");

        try {
            // fastjson produces the string with the annotated keys, and org.json parses it again
            // because the request builder takes a JSONObject.
            JSONObject jsonObject = new JSONObject(JSON.toJSONString(bidRequest));
            NetRequest.requestBuilder(mContext).url(url).json(jsonObject).method(Request.Method.POST)
                .success((JSONObject jsonObject1) -> notifySuccess(intArrayResponse, jsonObject1)).fail(
                volleyError -> notifyFail(intArrayResponse, volleyError))
                .build().request();
        } catch (JSONException e) {

        }
    }

    private static void notifySuccess(ResponseCallback<SigmobBidResponse> onResponse, JSONObject jsonObject) {
        // The whole success body is mapped onto SigmobBidResponse; keys other than bidid, nbr and
        // seatbid are not kept.
        SigmobBidResponse bid = JSON.parseObject(jsonObject.toString(), SigmobBidResponse.class);
        onResponse.onSuccess(bid);
    }

    private static void notifyFail(ResponseCallback<SigmobBidResponse> onResponse, VolleyError volleyError) {
        onResponse.onFail(volleyError.getMessage());
    }
}
