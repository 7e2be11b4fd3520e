// Stand-in for ByteDance AppLog's (com.bytedance.applog) log printer: the console one writes to android.util.Log.
package com.bytedance.applog;

import android.util.Log;

public interface LogPrinter {

    class ConsolePrinter implements LogPrinter {
        public void debug(String tag, String message, Throwable t) {
            Log.d(tag, message, t);
        }

        public void error(String tag, String message, Throwable t) {
            Log.e(tag, message, t);
        }
    }
}
