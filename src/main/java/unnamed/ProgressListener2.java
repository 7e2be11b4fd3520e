/*
 * Callback receiving a progress count together with the total it is measured against.
 */
package unnamed;

public interface ProgressListener2 {
    void onProgress(long progress, long total);
}
