/*
 * Callback told how many bytes were skipped, and allowed to throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface SkipListener {
    void onSkipped(long bytes) throws IOException;
}
