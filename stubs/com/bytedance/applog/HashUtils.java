// Stand-in for ByteDance AppLog's (com.bytedance.applog) hash helper: the MD5 of bytes as lower-case hex.
package com.bytedance.applog;

import java.security.MessageDigest;

public class HashUtils {

    public static String hash(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            AppLogger.log("md5", e);
            return null;
        }
    }
}
