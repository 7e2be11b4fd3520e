/*
 * Callback that receives data packets as byte arrays and a separate completion signal.
 */
package unnamed;

public interface DataCallback {
    void onComplete();
    void onData(byte[] dataPacket);
}
