/*
 * Single-method callback that receives each ad event as one string.
 */
package unnamed;

public interface AdEventCallback {
    void call(String params);
}
