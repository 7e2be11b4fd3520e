package com.xmiles.sceneadsdk.base.net;

import org.json.JSONException;
import org.json.JSONObject;

/** Copies of JSON objects. */
public final class JsonCopyUtils {
    private JsonCopyUtils() {
    }

    /** A deep copy, or null for null. */
    public static JSONObject copy(JSONObject json) {
        if (json == null) return null;
        try {
            // Goes through text, so nested objects and arrays in the copy are new instances and
            // not shared.
            return new JSONObject(json.toString());
        } catch (JSONException e) {
            // Turned unchecked so callers need not handle JSONException.
            throw new IllegalStateException(e);
        }
    }
}
