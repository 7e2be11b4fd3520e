/*
 * Lazily created singleton, built when Holder is first loaded, that holds a session key manager
 * and a SecureRandom. If creating the manager throws, the exception is kept in initError and
 * keyManager stays null, so callers must check one of them before use.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

public final class SecureKeyProvider {
    public SessionKeyManager keyManager;
    public SecureRandom random = new SecureRandom();
    public GeneralSecurityException initError = null;

    private SecureKeyProvider() {
        try {
            keyManager = SessionKeyManager.create();
        } catch (GeneralSecurityException e) {
            initError = e;
        }
    }

    public static final class Holder {
        private static final SecureKeyProvider INSTANCE = new SecureKeyProvider();

        public static SecureKeyProvider getInstance() {
            return INSTANCE;
        }
    }
}
