// Stand-in for ByteDance AppLog's (com.bytedance.applog) event observer that EventDispatcher2 fans out to.
package com.bytedance.applog;

import org.json.JSONObject;

public interface EventListener3 {
    void onEvent(String eventName, String category, String label, long value, long extValue, String extJson);

    void onEventJson(String event, JSONObject json);
}
