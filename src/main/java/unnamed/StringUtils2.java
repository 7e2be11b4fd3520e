/*
 * Static helpers for strings: blank and null checks, lookups that fall back to a default, SHA-1
 * hex hashing, gzip compression with Base64 output, stack-trace text and reflective calls into
 * Android platform classes. Most methods catch exceptions and return a fallback ("", null or the
 * given default) instead of throwing.
 */
package unnamed;

import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public final class StringUtils2 {

    /**
     * Gzips the UTF-8 bytes in 1024-byte chunks and Base64-encodes them with NO_WRAP, so there are
     * no line breaks; blank input or any exception gives "".
     */
    public static String gzipBase64(String str) {
        if (isBlank(str)) {
            return "";
        } else {
            String encodeStr = "";
            try {
                ByteArrayInputStream is = new ByteArrayInputStream(str.getBytes("utf-8"));
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                GZIPOutputStream gzip = new GZIPOutputStream(baos);
                byte[] buffer = new byte[1024];
                for (int n; (n = is.read(buffer, 0, buffer.length)) != -1; ) {
                    gzip.write(buffer, 0, n);
                }
                gzip.flush();
                // close writes the gzip trailer, so it must come before toByteArray or the output
                // would be incomplete.
                gzip.close();
                byte[] bytes = baos.toByteArray();
                baos.flush();
                baos.close();
                is.close();
                encodeStr = new String(Base64.encode(bytes, Base64.NO_WRAP));
                return encodeStr;
            } catch (Exception e) {
                return encodeStr;
            }
        }
    }

    /**
     * Calls a static no-argument method on Environment, named by the result of
     * StringDecoder.decode, through reflection; any failure leaves null.
     */
    public static File getExternalStorageDir() {
        File dir = null;
        try {
            Method method = Environment.class.getMethod(new String(StringDecoder.decode("Z2V0RXh0ZXJuYWxTdG9yYWdlRGlyZWN0b3J5")));
            dir = (File) method.invoke(null);
        } catch (Exception e) {
            // Do nothing, by default it will return null;
        }
        return dir;
    }

    /**
     * Helper method. 获取异常堆栈信息
     */
    public static String getStackTraceString(Throwable tr) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // printStackTrace also writes the chain of causes; a null tr throws NullPointerException.
        tr.printStackTrace(pw);
        return sw.toString();
    }

    // 按照key取出map的值，若map为null、或没有这个key，返回默认值defaultValue
    public static String getMapValue(Map<String, String> map, String key, String defaultValue) {
        if (map == null) {
            return defaultValue;
        }
        String value = map.get(key);
        // A key that is present but mapped to null also yields defaultValue.
        return value == null ? defaultValue : value;
    }

    public static boolean isBlank(String s) {
        int length;
        // Null, "" and strings made only of Character.isWhitespace chars are blank: "  \t" is
        // blank, " a" is not.
        if (s == null || (length = s.length()) == 0) {
            return true;
        }
        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Two nulls count as equal; a null and a non-null never do.
     */
    public static boolean equalsNullSafe(String a, String b) {
        if (a == null) {
            return b == null;
        }

        return a.equals(b);
    }


    /**
     * 是否全是可打印字符
     */
    public static boolean isAsciiPrintable(String text) {
        // Uses the platform default charset; bytes 0 to 31 and 127 and above fail the check.
        byte[] bytes = text.getBytes();
        for (byte b : bytes) {
            // Masking with 0xFF reads each signed byte as 0 to 255, so byte -61 becomes 195 and
            // fails; an empty string passes.
            if ((b & 0xFF) <= 31 || (b & 0xFF) >= 127) {
                return false;
            }
        }
        return true;
    }

    //取出系统属性
    public static String getSystemProperty(String key, String defaultValue) {
        // Calls android.os.SystemProperties.get(key, defaultValue) by reflection; any failure
        // returns defaultValue.
        try {
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getMethod("get", String.class, String.class);
            String value = (String) method.invoke(null, key, defaultValue);
            return value;
        } catch (Exception e) {
        }
        return defaultValue;
    }

    /**
     * returns true if {@code s} is not {@link #isBlank(String)}.
     */
    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }


    /**
     * Returns empty string ("") if {@code s} is null.
     */
    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * Same steps as HashUtil.sha1: null for blank input or failure, otherwise 40 lowercase hex
     * digits.
     */
    public static String sha1Hex(String content) {
        try {
            if (isBlank(content)) {
                return null;
            }
            MessageDigest digester = MessageDigest.getInstance("SHA-1");
            digester.update(content.getBytes("UTF-8"));
            byte[] digest = digester.digest();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                sb.append(String.format("%02x", digest[i]));
            }
            return sb.toString();
        } catch (Exception e) {
        }
        return null;
    }

    // 压缩后的数据前加上4字节小端序的原字符串长度，再做URL安全的base64编码
    public static String compressWithLength(String srcStr) {
        try {
            // The prefix holds length(), the UTF-16 char count: a five-char string gives bytes 05
            // 00 00 00.
            int srcIntLen = srcStr.length();
            // 需要把长度转一下
            byte[] lengthBytes = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(srcIntLen).array();

            // 转成byte[]
            ByteArrayOutputStream out = new ByteArrayOutputStream(srcIntLen);
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(srcStr.getBytes("UTF-8"));
            // Closing finishes the gzip stream before out is read.
            gzip.close();
            out.close();

            int compressedLen = out.toByteArray().length; // 未base64之前是byte

            // byte[]转String
            byte[] resultBytes = new byte[compressedLen + 4];
            System.arraycopy(lengthBytes, 0, resultBytes, 0, 4); // byte[]拼接
            // The compressed bytes start at offset 4, just after the length prefix.
            System.arraycopy(out.toByteArray(), 0, resultBytes, 4, out.toByteArray().length);
            // Only URL_SAFE is passed here, so unlike gzipBase64 the NO_WRAP flag is not set.
            return Base64.encodeToString(resultBytes, Base64.URL_SAFE);
        } catch (Exception e) {
        }
        // A null srcStr or any failure ends here with "".
        return "";
    }
}
