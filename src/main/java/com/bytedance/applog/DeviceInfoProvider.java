/*
 * Writes the fixed OS name "Android" and the device's Build values (release, SDK level, model,
 * brand, manufacturer, CPU ABI) into the header, and always reports success.
 */
package com.bytedance.applog;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于填充设备相关的 header 字段
 */
public class DeviceInfoProvider extends HeaderProvider {

    public DeviceInfoProvider(Context context) {
        // Marks the provider as persistent and not required; the two-argument base constructor
        // also leaves isSecure false.
        super(true, false);
    }

    @Override
    public boolean fillHeader(JSONObject header) throws JSONException {
        header.put("os", "Android");
        header.put("os_version", Build.VERSION.RELEASE);
        header.put("os_api", Build.VERSION.SDK_INT);
        header.put("device_model", Build.MODEL);
        header.put("device_brand", Build.BRAND);
        header.put("device_manufacturer", Build.MANUFACTURER);
        header.put("cpu_abi", Build.CPU_ABI);
        return true;
    }
}
