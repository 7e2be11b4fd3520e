package com.xmiles.sceneadsdk.base.utils;

import java.util.UUID;

/** Ids for statistics sessions. */
public final class SessionIdUtils {
    private SessionIdUtils() {
    }

    /** A new random id (32 hex digits). */
    public static String createSessionId() {
        // The dashes are removed, so the 36-character UUID text becomes 32 hex digits.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
