/*
 * Static holder for a private string-keyed map, with a reset method that does nothing.
 */
package unnamed;

import java.util.HashMap;

public class ParamCache {
    private static final HashMap<String, Object> cache = new HashMap<>();

    public static void reset() {
    }
}
