package com.xmiles.sceneadsdk.base.utils;

import java.util.Calendar;

/** Time as the SDK reckons it: the device clock corrected by the last time the back end gave. */
public final class TimeUtils {
    /**
     * Server time minus device time, in ms. It is 0 until the back end gives a time.
     */
    private static volatile long serverOffset;

    private TimeUtils() {
    }

    /** Keeps the back end's current time (ms); later getCurrentTime calls follow it. */
    public static void setServerTime(long serverTime) {
        // Zero or negative times are ignored, and the previous offset stays.
        if (serverTime > 0) {
            // For example, server 1000 with device 400 gives offset 600, so a later device time of
            // 500 reads as 1100.
            serverOffset = serverTime - System.currentTimeMillis();
        }
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis() + serverOffset;
    }

    /** Whether the two times fall on the same calendar day here. */
    public static boolean isSameDay(long time1, long time2) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(time1);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(time2);
        // Both year and day of year are compared, so the same date in different years does not
        // match.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
