package unnamed;

import android.util.Log;

/** The infoc reporter's log. */
public class InfocLog {
    public static void logException(Throwable t) {
        Log.e("infoc", "", t);
    }
}
