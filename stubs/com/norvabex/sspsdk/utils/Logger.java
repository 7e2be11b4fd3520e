// Stand-in for the iQiyi ad SDK's (com.norvabex.sspsdk.utils) error logger: lines go to android.util.Log.
package com.norvabex.sspsdk.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "sspsdk";

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
