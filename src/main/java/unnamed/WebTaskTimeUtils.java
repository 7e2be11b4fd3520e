/*
 * Stores one timestamp in shared preferences and tells whether it falls on the current calendar
 * day; both methods do nothing when the SDK application is not set.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;

import java.util.Calendar;

public class WebTaskTimeUtils {

    private static final String PREF_NAME = "WebTaskData";
    private static final String KEY_LAST_TIME = "key";

    /** 保存当前时间 */
    public static void saveCurrentTime() {
        if (SceneAdSdk.getApplication() != null) {
            long time = Calendar.getInstance().getTimeInMillis();
            SharedPreferences sharedPreferences = SceneAdSdk.getApplication().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong(KEY_LAST_TIME, time).apply();
        }
    }

    /** 读取保存的时间是否是今天 */
    public static boolean isSavedTimeToday() {
        if (SceneAdSdk.getApplication() != null) {
            SharedPreferences sharedPreferences = SceneAdSdk.getApplication().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            long time = sharedPreferences.getLong(KEY_LAST_TIME, 0L);
            // 0 is the default for a missing key, so a time never saved counts as not today.
            if (time == 0) {
                return false;
            }
            //获取保存的时间
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            //获取当前时间
            Calendar now = Calendar.getInstance();
            // Year and day of year are compared in the default time zone, so 23:59 and 00:01 the
            // next day differ though two minutes apart, and the same date in another year also
            // differs.
            return now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                    && now.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR);
        }
        return false;
    }

}
