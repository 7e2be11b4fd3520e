/*
 * Holds the process-wide application Context and a debug flag in volatile static fields, so every
 * thread reads the latest values.
 */
package unnamed;

import android.content.Context;

public class AppContext {
    private static volatile Context appContext;

    private static volatile boolean debugEnabled;

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context context) {
        // A null argument is ignored and keeps any earlier context; otherwise only the application
        // context derived from the argument is stored.
        if (context == null) {
            return;
        }
        appContext = context.getApplicationContext();
    }

    public static void setDebugEnabled(boolean flag) {
        debugEnabled = flag;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }
}
