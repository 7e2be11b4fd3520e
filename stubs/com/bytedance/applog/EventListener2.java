// Stand-in for ByteDance AppLog's (com.bytedance.applog) event listener that EventDispatcher fans out to.
package com.bytedance.applog;

import org.json.JSONObject;

public interface EventListener2 {
    void notifyEvent(long rid, String eventName);

    void notifyEventJson(long rid, String eventName, JSONObject params);

    void notifyEventWithJson(long rid, String itemName, JSONObject params);
}
