/*
 * Declares a pluggable advertising id source with a support check and an id result carrying a
 * limited flag.
 */
package com.bytedance.applog;

import android.content.Context;

public interface AdIdSupplier {
    boolean isSupported(Context context);

    IdInfo getIdInfo(Context context);

    class IdInfo {
        public String oaid;
        public boolean limited;
    }
}
