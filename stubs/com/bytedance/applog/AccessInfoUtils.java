// Stand-in for ByteDance AppLog's (com.bytedance.applog) network access helper: the kind of the active network.
package com.bytedance.applog;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AccessInfoUtils {

    /** "wifi", "mobile" or another connected network's type name; "" with no connection. */
    public static String getAccess(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            default:
                return info.getTypeName().toLowerCase();
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
