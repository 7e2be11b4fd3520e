/*
 * Hashes a string's UTF-8 bytes with SHA-1 and returns lowercase hex, or null for blank input or
 * any exception.
 */
package unnamed;

import java.security.MessageDigest;

public final class HashUtil {
    // 计算字符串的哈希值
    public static String sha1(String content) {
        try {
            if (StringUtils2.isBlank(content)) {
                return null;
            }
            MessageDigest digester = MessageDigest.getInstance("SHA-1");
            digester.update(content.getBytes("UTF-8"));
            byte[] digest = digester.digest();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                // Each byte becomes two hex digits, so the 20-byte digest gives a 40-character
                // string.
                sb.append(String.format("%02x", digest[i]));
            }
            return sb.toString();
        } catch (Exception e) {
        }
        return null;
    }
}
