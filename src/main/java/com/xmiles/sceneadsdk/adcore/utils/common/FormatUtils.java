package com.xmiles.sceneadsdk.adcore.utils.common;

import java.util.Locale;

/** Text for numbers. */
public final class FormatUtils {
    private FormatUtils() {
    }

    /** A size in bytes as B, KB, MB or GB with the given decimals: formatSize(1572864, 1) is "1.5MB". */
    public static String formatSize(long bytes, int decimals) {
        String[] units = {"B", "KB", "MB", "GB"};
        double size = bytes;
        int unit = 0;
        // Stops at GB, so larger sizes stay in GB: 2 TB with one decimal is "2048.0GB".
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // Plain bytes get no decimals: 500 gives "500B".
        return String.format(Locale.US, "%." + (unit == 0 ? 0 : decimals) + "f%s", size, units[unit]);
    }
}
