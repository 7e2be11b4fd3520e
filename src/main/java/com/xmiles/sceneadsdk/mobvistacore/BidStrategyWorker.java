package com.xmiles.sceneadsdk.mobvistacore;

import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;
import com.xmiles.sceneadsdk.adcore.utils.graphics.PxUtils;
import com.xmiles.sceneadsdk.base.net.NetCallback;
import com.xmiles.sceneadsdk.base.net.NetRequest;
import com.xmiles.sceneadsdk.base.net.NetUrlHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.UUID;

import unnamed.MobvistaBidRequest;
import unnamed.MobvistaBidResponse;

/**
 * Mobvista's server-to-server price: sends an OpenRTB bid request (MobvistaBidRequest) for one code id
 * and hands the parsed reply (MobvistaBidResponse) to the callback.
 */
public class BidStrategyWorker {
    public static final String BID_PATH = "api/ad/mobvista/bid";
    private static final BidStrategyWorker INSTANCE = new BidStrategyWorker();

    public static BidStrategyWorker getInstance() {
        return INSTANCE;
    }

    public void requestBid(String appId, AdWorkerParams params, AdSourceType adSourceType, String positionId,
                           String buyerUid, NetCallback callback) {
        MobvistaBidRequest request = new MobvistaBidRequest();
        // A fresh id for each request, so replies cannot be mixed up.
        request.requestId = UUID.randomUUID().toString();
        // OpenRTB auction type 1 means a first-price auction.
        request.auctionType = 1;
        MobvistaBidRequest.Impression impression = new MobvistaBidRequest.Impression();
        // The request carries exactly one impression, so the id "1" is unique within it.
        impression.impId = "1";
        impression.tagId = positionId;
        impression.placementId = positionId;
        // A size is sent only for banners that have a container; other types go without one.
        if (adSourceType == AdSourceType.BANNER && params != null && params.getBannerContainer() != null) {
            ViewGroup container = params.getBannerContainer();
            impression.banner = new MobvistaBidRequest.Impression.Banner();
            // Sizes are sent in dp, converted from the container's pixels; a container that is not
            // laid out yet gives 0.
            impression.banner.bannerWidth = PxUtils.px2dip(container.getWidth());
            impression.banner.bannerHeight = PxUtils.px2dip(container.getHeight());
        }
        request.impressions = Collections.singletonList(impression);
        request.app = new MobvistaBidRequest.App2();
        request.app.appId = appId;
        request.user = new MobvistaBidRequest.BidUser();
        request.user.buyerUid = buyerUid;
        JSONObject body;
        try {
            // Serialized with fastjson, then re-parsed into the org.json object the request
            // builder takes.
            body = new JSONObject(JSON.toJSONString(request));
        } catch (JSONException e) {
            callback.onFail(e.getMessage());
            return;
        }
        NetRequest.requestBuilder(SceneAdSdk.getApplication())
                .url(NetUrlHelper.joinUrl(NetUrlHelper.getHost(), "scenead_core_service", BID_PATH))
                .json(body)
                .success((Response.Listener<String>) text -> callback.onSuccess(JSON.parseObject(text, MobvistaBidResponse.class)))
                .fail(error -> callback.onFail(String.valueOf(error.getMessage())))
                .build()
                .request();
    }
}
