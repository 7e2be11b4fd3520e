package unnamed;

/**
 * Single-method interface, so a lambda can implement it.
 */
public interface ValueCallback<T> {
    /** Result handler callback. **/
    void onResult(T value);
}
