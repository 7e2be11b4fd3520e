// Stand-in for ByteDance AppLog's runtime config (com.bytedance.applog.AppConfig): the app context and AppLog's preferences.
package com.bytedance.applog;

import android.content.Context;
import android.content.SharedPreferences;

public class AppConfig {
    public final Context appContext;
    public final SharedPreferences preferences;

    public AppConfig(Context context, SharedPreferences preferences) {
        this.appContext = context.getApplicationContext();
        this.preferences = preferences;
    }
}
