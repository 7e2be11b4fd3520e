/*
 * Static logging gate that forwards to the console printer only when the global level allows:
 * debug needs level 2 or lower, error needs 3 or lower.
 */
package com.bytedance.applog;

public final class AppLogger2 {

    /**
     * The default of 2 passes both debug and error; setting 3 silences debug only.
     */
    public static int level = 2;
    public static LogPrinter logger = new LogPrinter.ConsolePrinter();

    public static void debug(String tag, String t) {
        LogPrinter printer = AppLogger2.logger;
        if (printer != null && level <= 2) {
            ((LogPrinter.ConsolePrinter) printer).debug(tag, t, null);
        }
    }

    public static void error(String tag, String t, Throwable throwable) {
        LogPrinter printer = AppLogger2.logger;
        if (printer != null && level <= 3) {
            ((LogPrinter.ConsolePrinter) printer).error(tag, t, throwable);
        }
    }
}
