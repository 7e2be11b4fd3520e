/*
 * Holds one global, mutable version name string, empty until assigned.
 */
package unnamed;

public class CommonParams {
    public static String versionName = "";
}
