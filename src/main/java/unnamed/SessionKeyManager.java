/*
 * Issues AES-128 session keys, each paired with its RSA-OAEP encryption under a built-in public
 * key. A cached key is handed out until its age or use-count limit runs out; then a new key is
 * generated and encrypted outside the lock and installed under LOCK. Failures from key generation
 * or encryption are rethrown unchecked as the original GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public final class SessionKeyManager {
    private long lastResetTime;
    private final PublicKey publicKey;
    private final KeyGenerator keyGenerator;
    private EncryptedKey cachedKey;
    private int useCount;
    /**
     * Static, so all instances share one lock even though each instance guards only its own
     * fields.
     */
    private static final Object LOCK = new Object();

    public static int getVersion() {
        return 1;
    }

    /**
     * Turns the hex text into bytes, two digits per byte with the high nibble first; for example
     * "a5" gives 10 << 4 | 5 = 165.
     */
    private static X509EncodedKeySpec buildPublicKeySpec() {
        String encodedKey = "30819f300d06092a864886f70d010101050003818d0030818902818100b646df99e524554bcb6eb8ad331f94cd142a79546abae324cb52afe5551ad9db5ae41c2ea1fd62a23c3ef137f581274fab30475b55a68142775f8b1d80bf4548e0d10d9d866b7d0af7a52f75cafda3a22fcdafc99740915960dcec35e893f3c202b580b1e8dd2e9b43395d2bf36a1a9b51d5506be8fa56ccbed79d3558d356cf0203010001";
        byte[] tmp = new byte[encodedKey.length() / 2];
        for (int i = 0; i < tmp.length; i++) {
            int j = i * 2;
            tmp[i] = (byte) (Character.digit(encodedKey.charAt(j), 16) << 4 | Character.digit(encodedKey.charAt(j + 1), 16));
        }
        return new X509EncodedKeySpec(tmp);
    }

    private SessionKeyManager() throws GeneralSecurityException {
        SecureRandom random = new SecureRandom();
        this.publicKey = KeyFactory.getInstance("RSA").generatePublic(buildPublicKeySpec());
        this.keyGenerator = KeyGenerator.getInstance("AES");
        this.keyGenerator.init(128, random);
        // A lastResetTime of 0 makes the first call see an expired key, so the initially null
        // cachedKey is never returned before one has been set.
        this.useCount = 0;
        this.lastResetTime = 0L;
    }

    static SessionKeyManager create() throws GeneralSecurityException {
        return new SessionKeyManager();
    }

    // A session key is reused for up to 1200 seconds and 1000 calls
    public final EncryptedKey getSessionKey() {
        try {
            // Kept in whole seconds to match the 1200-second limit.
            long currentTime = System.currentTimeMillis() / 1000L;
            synchronized(LOCK) {
                if (currentTime - this.lastResetTime < 1200L && this.useCount < 1000) {
                    this.useCount++;
                    return this.cachedKey;
                }
            }

            // Generation and encryption run outside the lock so other callers are not blocked;
            // several threads may each build a key here at the same time.
            SecretKey newKey = this.keyGenerator.generateKey();
            Cipher rsaCipher = Cipher.getInstance("RSA/ECB/OAEPwithSHA-256andMGF1Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE.
            rsaCipher.init(1, this.publicKey);
            byte[] encryptedSessionKey = rsaCipher.doFinal(newKey.getEncoded());
            EncryptedKey newCachedKey = new EncryptedKey(newKey, encryptedSessionKey);

            synchronized(LOCK) {
                // Checks the limits again because another thread may have installed a fresh key
                // meanwhile; if so this thread's key is thrown away and the shared one is
                // returned. Example: at useCount 1000 the first thread to get here installs its
                // key and resets the count to 0, and the increment below records it as use 1.
                if (currentTime - this.lastResetTime >= 1200L || this.useCount >= 1000) {
                    this.cachedKey = newCachedKey;
                    this.lastResetTime = currentTime;
                    this.useCount = 0;
                }
                this.useCount++;
                return this.cachedKey;
            }
        } catch (GeneralSecurityException e) {
            // sneakyThrow always throws, so this throw is never reached; it only gives the catch
            // block an ending for the return-path check.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
