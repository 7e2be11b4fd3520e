/*
 * Pairs a secret key with an encrypted copy of its bytes; both fields are public and mutable.
 */
package unnamed;

import javax.crypto.SecretKey;

public final class EncryptedKey {
    public SecretKey key;
    public byte[] encryptedKey;

    EncryptedKey(SecretKey key, byte[] encryptedKey) {
        this.key = key;
        this.encryptedKey = encryptedKey;
    }
}
