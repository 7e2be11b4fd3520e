package com.xmiles.sceneadsdk.base.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.tencent.mmkv.MMKV;
import com.xmiles.sceneadsdk.adcore.core.MdidInfo;
import com.xmiles.sceneadsdk.adcore.core.SceneAdParams;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.adcore.core.RequestHeaderExtraSupplier;
import com.xmiles.sceneadsdk.base.utils.MmkvUtils;
import com.xmiles.sceneadsdk.base.utils.device.Machine;
import com.xmiles.sceneadsdk.encode.AESUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.UUID;

/**
 * The common header of every request to the SDK back end (sent as the "phead" header, see
 * NetRequest): product, channels, device, app version, and the extra fields the app gives through
 * SceneAdParams.Builder.requestHeaderExtra.
 */
public final class NetParamsHelper {
    private static final String STORE = "scenead_sdk_device";
    private static final String KEY_DEVICE_ID = "device_id";

    private NetParamsHelper() {
    }

    public static String getHost() {
        return NetUrlHelper.getHost();
    }

    public static String buildUrl(String host, String funName, String path) {
        return NetUrlHelper.joinUrl(host, funName, path);
    }

    public static String getAndroidId(Context context) {
        return Machine.getAndroidId(context);
    }

    /** The Android ID where the SDK may read it, else an id made once and kept in the SDK's store. */
    public static String getDeviceId(Context context) {
        // A null here would throw at isEmpty. Only an empty Android ID falls through to the stored
        // id.
        String androidId = Machine.getAndroidId(context);
        if (!androidId.isEmpty()) {
            return androidId;
        }
        MMKV store = MmkvUtils.getMmkv(STORE);
        String id = store.decodeString(KEY_DEVICE_ID);
        if (id == null || id.isEmpty()) {
            // Gives 32 hex characters: a random UUID with its four dashes removed.
            id = UUID.randomUUID().toString().replace("-", "");
            // Kept in MMKV, so later calls return the same id until that store is cleared.
            store.encode(KEY_DEVICE_ID, id);
        }
        return id;
    }

    public static JSONObject getRequestHeader(Context context) {
        JSONObject header = new JSONObject();
        SceneAdParams params = SceneAdSdk.getParams();
        try {
            header.put("prdid", SceneAdSdk.getPrdid());
            header.put("channel", SceneAdSdk.getCurChannel());
            header.put("activityChannel", SceneAdSdk.getActivityChannel());
            // Without a context, deviceId and signatureD are empty strings, and the app version
            // fields and packageName are left out.
            header.put("deviceId", context == null ? "" : getDeviceId(context));
            // Encrypts the raw Android ID, even when deviceId fell back to the stored id.
            header.put("signatureD", context == null ? "" : AESUtils.encrypt(Machine.getAndroidId(context)));
            MdidInfo mdid = SceneAdSdk.getMdidInfo();
            // getMdidInfo must not return null here. An unknown oaid is sent as "".
            header.put("oaid", mdid.getOaid() == null ? "" : mdid.getOaid());
            header.put("platform", "android");
            header.put("sysVersion", Build.VERSION.RELEASE);
            header.put("phoneType", Build.MODEL);
            header.put("brand", Build.BRAND);
            header.put("netMode", SceneAdSdk.getNetMode());
            if (context != null) {
                try {
                    PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    header.put("appVersion", info.versionName);
                    header.put("appVersionCode", info.versionCode);
                } catch (PackageManager.NameNotFoundException ignored) {
                }
                header.put("packageName", context.getPackageName());
            }
            if (params != null) {
                header.put("appName", params.getAppName());
                header.put("statisticsChannel", params.getStatisticsChannel());
                header.put("userIdentify", params.getUserIdentify());
                header.put("platformType", params.getAppPlatform());
                RequestHeaderExtraSupplier extra = params.getRequestHeaderExtra();
                JSONObject extraFields = extra == null ? null : extra.get();
                if (extraFields != null) {
                    for (Iterator<String> it = extraFields.keys(); it.hasNext(); ) {
                        String key = it.next();
                        // Extra fields never replace a field set above; only new keys are added.
                        if (!header.has(key)) header.put(key, extraFields.opt(key));
                    }
                }
            }
        } catch (JSONException e) {
            // Turned unchecked so callers need not handle JSONException.
            throw new IllegalStateException(e);
        }
        return header;
    }
}
