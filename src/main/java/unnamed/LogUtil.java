/*
 * Logs errors under the fixed tag "U_ROI_AdStats". The shorter overloads pad missing arguments
 * with empty strings and lead into logErrorFull, which writes "s1# s2(), o1 o2 o3 o4" only when
 * AppContext debug is on. logException writes "s1 s2 o1" together with the throwable's stack
 * trace. TaggedLog repeats both formats without the debug check, so its output always appears.
 */
package unnamed;

import android.util.Log;

public class LogUtil {
    public static void logError(String s1, String s2, Object o1) {
        // Example: logError("Ad", "load", 3) logs "Ad# load(), 3" followed by three spaces, one
        // before each empty padding argument.
        logErrorWithArg(s1, s2, o1, "");
    }

    public static void logErrorWithArg(String s1, String s2, Object o1, Object o2) {
        logErrorWithArgs(s1, s2, o1, o2, "");
    }

    public static void logErrorWithArgs(String s1, String s2, Object o1, Object o2, Object o3) {
        logErrorFull(s1, s2, o1, o2, o3, "");
    }

    public static void logErrorFull(String s1, String s2, Object o1, Object o2, Object o3, Object o4) {
        // The message is built only when debug is on; null arguments print as "null" through
        // StringBuilder.append.
        if (AppContext.isDebugEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append(s1);
            sb.append("# ");
            sb.append(s2);
            sb.append("(), ");
            sb.append(o1);
            sb.append(" ");
            sb.append(o2);
            sb.append(" ");
            sb.append(o3);
            String s3 = " ";
            sb.append(s3);
            sb.append(o4);
            Log.e("U_ROI_AdStats", sb.toString());
        }
    }

    public static void logException(String s1, String s2, Object o1, Throwable throwable) {
        if (AppContext.isDebugEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append(s1);
            sb.append(" ");
            sb.append(s2);
            sb.append(" ");
            sb.append(o1);
            // Passing the throwable to Log.e adds its stack trace after the message.
            Log.e("U_ROI_AdStats", sb.toString(), throwable);
        }
    }

    /** Logs regardless of the debug flag. */
    public static class TaggedLog {
        /**
         * Same padding chain as the outer overloads, but it ends in TaggedLog.logErrorFull, which
         * has no debug check.
         */
        public static void logError(String s1, String s2, Object o1, Object o2, Object o3) {
            logErrorFull(s1, s2, o1, o2, o3, "");
        }

        public static void logErrorFull(String s1, String s2, Object o1, Object o2, Object o3, Object o4) {
            StringBuilder sb = new StringBuilder();
            sb.append(s1);
            sb.append("# ");
            sb.append(s2);
            sb.append("(), ");
            sb.append(o1);
            sb.append(" ");
            sb.append(o2);
            sb.append(" ");
            sb.append(o3);
            String s3 = " ";
            sb.append(s3);
            sb.append(o4);
            Log.e("U_ROI_AdStats", sb.toString());
        }

        public static void logException(String s1, String s2, Object o1, Throwable throwable) {
            StringBuilder sb = new StringBuilder();
            sb.append(s1);
            sb.append(" ");
            sb.append(s2);
            sb.append(" ");
            sb.append(o1);
            Log.e("U_ROI_AdStats", sb.toString(), throwable);
        }
    }
}
