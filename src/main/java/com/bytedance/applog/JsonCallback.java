/*
 * Single-method callback that receives a JSONObject payload.
 */
package com.bytedance.applog;

import org.json.JSONObject;

public interface JsonCallback {
    void accept(JSONObject payload);
}
