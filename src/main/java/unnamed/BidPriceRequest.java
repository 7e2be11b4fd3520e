/*
 * Asks the bidding service for a price for one ad slot and delivers the parsed result through a
 * RequestCallback. One shared instance, bound to the SDK's application, posts a CsjBidRequest
 * serialized to JSON and unwraps the reply's "data" field into a CsjBidResponse.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.net.BaseNetRequest;
import com.xmiles.sceneadsdk.base.net.NetRequest;
import com.xmiles.sceneadsdk.base.net.NetUrlHelper;
import com.xmiles.sceneadsdk.base.net.RequestCallback;

import java.util.ArrayList;

import org.json.JSONObject;

public final class BidPriceRequest extends BaseNetRequest {

    // 单例
    private static class SingletonHolder {
        /**
         * The holder class is loaded, and the instance built, only on the first getInstance call.
         */
        private static final BidPriceRequest instance = new BidPriceRequest();
    }

    public static BidPriceRequest getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 隐藏默认构造器防止外部构建实例
     */
    private BidPriceRequest() {
        super(SceneAdSdk.getApplication());
    }

    public final void requestBidPrice(String token, String adsLot, String adId, final RequestCallback<CsjBidResponse> requestListener) {
        CsjBidRequest bidRequest = new CsjBidRequest();
        bidRequest.token = token;
        bidRequest.adsLots = new ArrayList<>();
        // The single slot id is "xmiles", the product id, the slot and the ad id joined by
        // hyphens, e.g. "xmiles-123-456-789".
        bidRequest.adsLots.add("xmiles" + "-" + SceneAdSdk.getPrdid() + "-" + adsLot + "-" + adId);

        String function = NetUrlHelper.joinUrl(NetUrlHelper.getMustangHost(),
                "commerce_xmustang_service", "/api/adx/bid/csjPrice");

        try {
            // The bean goes through fastjson to a string and back into an org.json object because
            // the request builder takes a JSONObject; if this throws, requestListener is never
            // called.
            JSONObject jsonObject = new JSONObject(JSON.toJSONString(bidRequest));
            ((NetRequest) NetRequest.builder(mContext).url(function).json(jsonObject).method(Request.Method.POST)
                    .success((JSONObject response) -> onBidSuccess(requestListener, response)).fail(error -> onBidError(requestListener, error)).build()).request();
        } catch (Exception ignore) {
        }
    }

    private static void onBidSuccess(RequestCallback<CsjBidResponse> requestListener, JSONObject response) {
        CsjBidResponse s2SResultResponse = JSON.parseObject(response.optString("data"), CsjBidResponse.class);

        // A null parse result is reported as a failure, so onSuccess never receives null.
        if (s2SResultResponse == null) {
            requestListener.onFail("s2SResultResponse \u4e3a\u7a7a");
            return;
        }

        requestListener.onSuccess(s2SResultResponse);
    }

    private static void onBidError(RequestCallback<CsjBidResponse> requestListener, VolleyError error) {
        requestListener.onFail(error.getMessage());
    }

    @Override
    protected String getFunName() {
        return null;
    }
}
