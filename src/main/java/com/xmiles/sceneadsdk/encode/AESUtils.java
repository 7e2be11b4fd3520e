package com.xmiles.sceneadsdk.encode;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the device identifiers the SDK and the app send (AES/CBC/PKCS5Padding, Base64 without
 * line breaks). The key is the SDK's own: SceneAdParams gives none in this app.
 */
public final class AESUtils {
    /**
     * AES needs a 16, 24 or 32 byte key; this string gives 16.
     */
    private static final byte[] KEY = "sceneadsdk-aes-k".getBytes(StandardCharsets.UTF_8);
    /**
     * CBC needs exactly a 16 byte IV; the same fixed IV is used for every value.
     */
    private static final byte[] IV = "sceneadsdk-aesiv".getBytes(StandardCharsets.UTF_8);

    private AESUtils() {
    }

    /** The encrypted value, or "" for a null or empty one. */
    public static String encrypt(String value) {
        // A null or empty value encrypts to "" and decrypt("") gives "", so an empty value
        // round-trips without ciphertext.
        if (value == null || value.isEmpty()) {
            return "";
        }
        try {
            // PKCS5 pads up to the next 16-byte block: 5 bytes become 16 (24 Base64 chars), and 16
            // bytes become 32 (44 chars).
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(value.getBytes(StandardCharsets.UTF_8)),
                    Base64.NO_WRAP);
        } catch (Exception e) {
            // Failures are rethrown unchecked, never returned as "".
            throw new IllegalStateException("AES encrypt failed", e);
        }
    }

    /**
     * Inverse of encrypt; input from another key or IV fails padding and throws
     * IllegalStateException.
     */
    public static String decrypt(String value) {
        if (value == null || value.isEmpty()) {
            return "";
        }
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(value, Base64.NO_WRAP)),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("AES decrypt failed", e);
        }
    }

    /**
     * A new Cipher per call, because a Cipher instance keeps state and is not shared across
     * threads.
     */
    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }
}
