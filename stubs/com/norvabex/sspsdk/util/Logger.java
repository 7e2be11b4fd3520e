// Stand-in for the iQiyi ad SDK's (com.norvabex.sspsdk.util) logger: lines go to android.util.Log; debug follows the log level of its tag.
package com.norvabex.sspsdk.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "sspsdk";

    public static boolean isDebug() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void log(String label, String message, Throwable t) {
        Log.d(TAG, label + " " + message, t);
    }
}
