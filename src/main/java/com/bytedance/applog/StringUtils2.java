/*
 * Small helpers: newBuilder and appendTwo together build prefix + part1 + part2, and putString2
 * writes one string preference.
 */
package com.bytedance.applog;

import android.content.SharedPreferences;

public class StringUtils2 {

    public static StringBuilder newBuilder(String prefix) {
        StringBuilder ret = new StringBuilder();
        ret.append(prefix);
        return ret;
    }

    /**
     * Appends to the caller's builder, so the builder keeps the parts: newBuilder("a") then
     * appendTwo(sb, "b", "c") returns "abc" and sb also holds "abc".
     */
    public static String appendTwo(StringBuilder sb, String part1, String part2) {
        sb.append(part1);
        sb.append(part2);
        return sb.toString();
    }

    public static void putString2(SharedPreferences sp, String key, String value) {
        // apply writes in the background and reports no failure, unlike commit.
        sp.edit().putString(key, value).apply();
    }
}
