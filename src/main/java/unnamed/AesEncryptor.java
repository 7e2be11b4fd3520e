/*
 * Encrypts a string with AES keyed directly by the bytes of a seed string and returns the
 * ciphertext as uppercase hex, or null if any step throws.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AesEncryptor {
    public static String encryptAes(String seed, String cleartext) {
        try {
            // The seed must encode to 16, 24 or 32 bytes, the AES key sizes; any other length
            // makes init throw and the method return null.
            byte[] rawKey = seed.getBytes();
            byte[] result = cleartext.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            return toHex(cipher.doFinal(result));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
    private static String toHex(byte[] buf) {
        if (buf == null)
            return "";
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHex(result, buf[i]);
        }
        return result.toString();
    }
    private static void appendHex(StringBuffer sb, byte b) {
        final String HEX = "0123456789ABCDEF";
        // Masking with 0x0f keeps each nibble in 0-15 even though the byte is sign-extended; for
        // byte -1 both nibbles give 'F'.
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }
}
