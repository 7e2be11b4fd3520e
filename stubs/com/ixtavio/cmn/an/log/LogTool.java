// Stand-in for the ixtavio ad library's log tool (com.ixtavio.cmn.an.log.LogTool): lines go to android.util.Log.
package com.ixtavio.cmn.an.log;

import android.util.Log;

public class LogTool {

    public static void log(String tag, String message) {
        Log.d(tag.isEmpty() ? "ixtavio" : tag, message);
    }
}
