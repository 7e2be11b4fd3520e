// Stand-in for ByteDance AppLog's (com.bytedance.applog) device-ID helper: the ID held in an OAID record.
package com.bytedance.applog;

import org.json.JSONObject;

public class DeviceIds {

    /** The record's "id", or null when there is no record or no id. */
    public static String getOaid(JSONObject oaid) {
        return oaid == null ? null : oaid.optString("id", null);
    }
}
