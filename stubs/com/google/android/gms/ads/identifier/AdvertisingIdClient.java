// Stand-in for Google Play services' advertising-ID client (com.google.android.gms.ads.identifier): this app ships no
// Play services, so asking for the ID always fails, as it does on a device without them.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {

    public static class Info {
        private String id;

        public String getId() {
            return id;
        }
    }

    /**
     * Always throws IOException here, even on the main thread, where the real client throws
     * IllegalStateException.
     */
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("Google Play services is not available");
    }
}
