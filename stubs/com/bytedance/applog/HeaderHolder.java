// Stand-in for ByteDance AppLog's (com.bytedance.applog) header holder: only its helpers that write one header field.
package com.bytedance.applog;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HeaderHolder {

    public static void putSafe(JSONObject header, String key, Object value) {
        try {
            header.put(key, value);
        } catch (JSONException e) {
            AppLogger.log("put " + key, e);
        }
    }

    /** An empty value removes the field. */
    public static void putString(JSONObject header, String key, String value) {
        if (TextUtils.isEmpty(value)) {
            header.remove(key);
        } else {
            putSafe(header, key, value);
        }
    }
}
