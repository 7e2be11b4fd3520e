/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, carrying the ciphertext
 * as Base64 text through Base64Coder. Both methods return "" for a null key, a key that is not
 * exactly 16 characters long, or any failure.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils
{
    /**
     * The parameter order is (key, text), the reverse of decrypt. Padding fills whole 16-byte
     * blocks: 5 bytes of text give one block, and 16 bytes give two. A null str fails inside the
     * try and yields "".
     */
    public static String encrypt(String key, String str)
    {
        if (key == null)
        {
            System.out.print("Key为空null");
            return "";
        }
        // 判断Key是否为16位
        if (key.length() != 16)
        {
            System.out.print("Key长度不是16位");
            return "";
        }
        try
        {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"));
            byte[] encrypted = cipher.doFinal(str.getBytes());

            return Base64Coder.encoderBuilder().build().encodeToString(encrypted);
        }
        catch (Exception e)
        {
            return "";
        }
    }

    public static String decrypt(String str, String key)
    {
        if (key == null)
        {
            System.out.print("Key为空null");
            return "";
        }
        // 判断Key是否为16位
        if (key.length() != 16)
        {
            System.out.print("Key长度不是16位");
            return "";
        }
        try
        {
            byte[] raw = key.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] encrypted1 = Base64Coder.decoder().decode(str);
            byte[] original = cipher.doFinal(encrypted1);
            return new String(original, StandardCharsets.UTF_8.name());
        }
        catch (Exception e)
        {
            return "";
        }
    }
}
