/*
 * Callback receiving a status code with the old and current app keys.
 */
package unnamed;

public interface StatusListener {
    /**
     * 状态回调
     */
    void onStatus(int status, String oldAppKey, String currentAppKey);
}
