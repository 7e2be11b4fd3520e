/*
 * Formats Date values and epoch milliseconds into strings, and compares times with one fixed
 * cutoff instant. Formatters come from getFormatter, which keeps one ThreadLocal per pattern in a
 * shared map. Each thread therefore reuses its own SimpleDateFormat, a class that is not safe to
 * share across threads. A bad pattern, or an argument the formatter rejects, yields an empty
 * string rather than an exception.
 */
package unnamed;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * sdk中内部时间格式化
 *
 */
public class DateUtils {
    /**
     * Keyed by pattern alone. Entries are added only under the lock in getFormatter, and only
     * after a formatter was built.
     */
    private static Map<String, ThreadLocal<SimpleDateFormat>> FORMAT_CACHE = new HashMap<>();

    private static synchronized SimpleDateFormat getFormatter(final String pattern, final Locale locale) {
        ThreadLocal<SimpleDateFormat> formatTemplate = FORMAT_CACHE.get(pattern);
        if (formatTemplate == null) {
            formatTemplate = new ThreadLocal<SimpleDateFormat>() {
                @Override
                protected SimpleDateFormat initialValue() {
                    return createFormatter();
                }

                protected SimpleDateFormat createFormatter() {
                    SimpleDateFormat format = null;
                    try {
                        format = locale == null ? new SimpleDateFormat(pattern, Locale.getDefault()) : new SimpleDateFormat(pattern, locale);
                    } catch (Exception e) {
                    }
                    return format;
                }
            };
            // Calling get() builds the formatter for this thread. An invalid pattern makes it
            // null, so the entry is not cached and null is returned for the caller to turn into an
            // empty string.
            if (formatTemplate.get() != null) {
                FORMAT_CACHE.put(pattern, formatTemplate);
            }
        }

        return formatTemplate.get();
    }

    public static final String DATE_PATTERN = "yyyy-MM-dd";

    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";

    public static String formatMillis(long timeMillis, String pattern) {
        // An empty or null pattern falls back to the date-time pattern with milliseconds.
        SimpleDateFormat format = getFormatter(TextUtils.isEmpty(pattern) ? DATE_TIME_PATTERN : pattern, Locale.getDefault());
        String time = "";
        try {
            if (null != format) {
                time = format.format(timeMillis);
            } else {
                return "";
            }
        } catch (IllegalArgumentException e) {

        }

        return time;
    }

    /**
     * 按默认格式格式化日期
     */
    public static String formatDate(Date date) {
        return formatDate(date, DATE_TIME_PATTERN);
    }

    public static String formatDate(Date date, String pattern) {
        return formatDate(date, pattern, Locale.getDefault());
    }

    public static String formatDate(Date date, Locale locale) {
        return formatDate(date, DATE_TIME_PATTERN, locale);
    }

    /**
     * Same fallback as formatMillis. The locale passed here is used only when this pattern has no
     * cached entry yet.
     */
    public static String formatDate(Date date, String pattern, Locale locale) {
        if (TextUtils.isEmpty(pattern)) {
            pattern = DATE_TIME_PATTERN;
        }

        String time = "";
        SimpleDateFormat format = getFormatter(pattern, locale);
        try {
            if (null != format) {
                time = format.format(date);
            } else {
                return "";
            }
        } catch (IllegalArgumentException e) {

        }

        return time;
    }


    /**
     * 比较日期，是否在 2015-05-15 10:24:00 之后
     */
    public static boolean isAfterCutoff(Date date) {
        try {
            // The cutoff string is parsed in the default time zone, so its instant depends on the
            // device setting. A parse failure answers false.
            return date.after(getFormatter(DATE_TIME_PATTERN, Locale.getDefault()).parse("2015-05-15 10:24:00.000"));
        } catch (ParseException e) {
            return false;
        }

    }

    /**
     * 比较时间戳，是否在 2015-05-15 10:24:00 之后
     */
    public static boolean isBeforeCutoff(long time) {
        try {
            Date date = getFormatter(DATE_TIME_PATTERN, Locale.getDefault()).parse("2015-05-15 10:24:00.000");
            // Returns true only when time is strictly later than the cutoff instant in epoch
            // milliseconds; an equal time gives false.
            return (null == date) ? false : (date.getTime() < time);
        } catch (ParseException e) {
            return false;
        }
    }
}
