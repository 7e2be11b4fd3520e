// Stand-in for MobTech's shared logger (com.mob.tools.Logger): every line goes to android.util.Log under one tag.
package com.mob.tools;

import android.util.Log;

public class Logger {
    private static final String TAG = "MobTools";
    private static final Logger instance = new Logger();

    public static Logger getInstance() {
        return instance;
    }

    public void log(String message) {
        Log.i(TAG, message);
    }

    public void logError(Throwable t, String format, Object... args) {
        Log.e(TAG, String.format(format, args), t);
    }

    public void logThrowable(Throwable t) {
        Log.e(TAG, "", t);
    }

    public void logObject(Object object) {
        Log.i(TAG, String.valueOf(object));
    }

    public void d(String message) {
        Log.d(TAG, message);
    }

    public void debug(Throwable t) {
        Log.d(TAG, "", t);
    }

    public void w(String message) {
        Log.w(TAG, message);
    }

    public void e(Throwable t) {
        Log.e(TAG, "", t);
    }
}
