/*
 * Callback handed an input stream once it is ready, and allowed to throw any Throwable.
 */
package unnamed;

import java.io.InputStream;

public interface StreamListener {
    void onStreamReady(InputStream is) throws Throwable;
}
