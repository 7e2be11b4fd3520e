// Stand-in for ByteDance AppLog's (com.bytedance.applog) device-ID helper: the ID held in an OAID record (shaped as
// AdIdSupplier.IdInfo: "oaid", "limited"), and the client-made device ID (a random UUID, made once and kept in the app's preferences).
package com.bytedance.applog;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.UUID;

public class DeviceIds {

    /** The record's "oaid", or null when there is no record or no id. */
    public static String getOaid(JSONObject record) {
        return record == null ? null : record.optString("oaid", null);
    }

    public static synchronized String getCdid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("applog_device_ids", Context.MODE_PRIVATE);
        String cdid = sp.getString("cdid", null);
        if (cdid == null) {
            cdid = UUID.randomUUID().toString();
            sp.edit().putString("cdid", cdid).apply();
        }
        return cdid;
    }
}
