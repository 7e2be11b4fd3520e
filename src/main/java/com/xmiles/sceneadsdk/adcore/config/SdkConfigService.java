package com.xmiles.sceneadsdk.adcore.config;

import android.content.Context;

import com.tencent.mmkv.MMKV;
import com.xmiles.sceneadsdk.base.services.ISdkConfigService;
import com.xmiles.sceneadsdk.base.services.IUserService;
import com.xmiles.sceneadsdk.base.services.ServiceManager;
import com.xmiles.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.xmiles.sceneadsdk.base.utils.MmkvUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The SDK's config service: the user's city (from the signed-in user) and today's ad shows and clicks. */
public final class SdkConfigService implements ISdkConfigService {
    private static final String STORE = "scenead_ad_times";

    @Override
    public String getCity() {
        IUserService user = ServiceManager.getService(IUserService.class);
        WxUserLoginResult info = user == null ? null : user.getWxUserInfo();
        return info == null || info.getCurrentCity() == null ? "" : info.getCurrentCity();
    }

    @Override
    public int getAdShowTimes(Context context) {
        return store().decodeInt(key("show"), 0);
    }

    @Override
    public int getAdClickTimes(Context context) {
        return store().decodeInt(key("click"), 0);
    }

    /** Counts one ad show of today. */
    public static void recordShow() {
        store().encode(key("show"), store().decodeInt(key("show"), 0) + 1);
    }

    /** Counts one ad click of today. */
    public static void recordClick() {
        store().encode(key("click"), store().decodeInt(key("click"), 0) + 1);
    }

    private static String key(String what) {
        return what + "_" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    private static MMKV store() {
        return MmkvUtils.getMmkv(STORE);
    }
}
