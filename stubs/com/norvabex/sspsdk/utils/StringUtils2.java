// Stand-in for the iQiyi ad SDK's (com.norvabex.sspsdk.utils) string helpers: emptiness and a number read with a fallback.
package com.norvabex.sspsdk.utils;

import android.text.TextUtils;

public class StringUtils2 {

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /** The number in s, or fallback when s is no number. */
    public static long parseLong(String s, long fallback) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return fallback;
        }
    }
}
