package unnamed;

/**
 * Receives each ad event for a position as a JSON string.
 */
public interface ResultCallback2 {
    void call(String params);
}
