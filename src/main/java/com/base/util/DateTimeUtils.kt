package com.base.util

import java.util.Calendar

/**
 * 时间工具
 */
object DateTimeUtils {

    fun currentTimeMillis(): Long = System.currentTimeMillis()

    /** Whether the time falls on today's calendar date in the device's time zone. */
    fun isToday(time: Long): Boolean {
        val now = Calendar.getInstance()
        val then = Calendar.getInstance().apply { timeInMillis = time }
        // Year and day of year must both match; the day alone would also match the same date a
        // year earlier.
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR) &&
                now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)
    }
}
