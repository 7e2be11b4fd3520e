// Stand-in for Umeng analytics' MobclickAgent (com.umeng.umsdk:common): records the setting it is given.
package com.umeng.analytics;

public class MobclickAgent {
    static boolean catchUncaughtExceptions;

    public static void setCatchUncaughtExceptions(boolean enabled) {
        catchUncaughtExceptions = enabled;
    }
}
