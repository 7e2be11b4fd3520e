/*
 * Static wrappers over Android logging in which debug and info output is dropped until enableDebug
 * is called, while warnings and errors always log.
 */
package unnamed;

import android.util.Log;

public final class LogUtil2 {

    /**
     * Starts false, and no method sets it back once enabled.
     */
    private static boolean debugEnabled;

    public static void enableDebug() {
        debugEnabled = true;
    }

    public static void debug(String tag, String content) {
        if (debugEnabled) {
            Log.d(tag, content);
        }
    }

    public static void warn (String tag, String format) {
        Log.w(tag, format);
    }

    public static void info(String tag, String content) {
        if (debugEnabled) {
            Log.i(tag, content);
        }
    }

    public static void error(String tag, String content) {
        Log.e(tag, content);
    }
}
