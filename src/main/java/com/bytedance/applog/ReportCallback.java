/*
 * Receives batches of reported events keyed by a uuid string, and can be switched on or off.
 */
package com.bytedance.applog;

import org.json.JSONArray;

public interface ReportCallback {

    void onReport(String uuid, JSONArray events);

    void setEnabled(boolean enable);

    boolean isEnabled();
}
