/*
 * Exposes one shared, mutable static map that callers change directly through getParams.
 */
package unnamed;

import java.util.HashMap;

public class ParamMap {
    private static HashMap<String, Object> params = new HashMap<>();

    public static HashMap<String, Object> getParams() {
        return params;
    }
}
