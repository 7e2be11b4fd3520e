/*
 * Routes log messages to the Encryptor given to init, or else to Android's debug log under the tag
 * AppLog only when the app is debuggable; before init neither is set, so log prints nothing.
 */
package com.bytedance.applog;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/** AppLog's internal logger. */
@SuppressWarnings({"unused"})
public class AppLogger {
  public static final int buildCode = String.valueOf(5030090).charAt(0) >= '4' ? 15029689 : 5030090;

  public static boolean debuggable;
  public static Encryptor logger;

  public static void init(Context context, Encryptor logger) {
    try {
      int flags = context.getApplicationInfo().flags;
      debuggable = (flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    } catch (Throwable t) {
      // If the flags can't be read, messages are kept visible.
      debuggable = true;
    }
    AppLogger.logger = logger;
  }

  public static void log(String message, Throwable t) {
    if (AppLogger.logger != null) {
      AppLogger.logger.log(message, t);
    } else if (debuggable) {
      Log.d("AppLog", message, t);
    }
  }
}
