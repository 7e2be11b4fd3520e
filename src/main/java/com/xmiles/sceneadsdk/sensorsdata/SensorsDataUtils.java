package com.xmiles.sceneadsdk.sensorsdata;

import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/** Helpers of the SDK's event properties: merging, the manufacturer and the screen size in portrait terms. */
public final class SensorsDataUtils {
    private SensorsDataUtils() {
    }

    /** Copies every key of src into dest (dest's value of a key is replaced). */
    public static void mergeJSONObject(JSONObject src, JSONObject dest) throws JSONException {
        // A null on either side does nothing.
        if (src == null || dest == null) return;
        for (Iterator<String> it = src.keys(); it.hasNext(); ) {
            String key = it.next();
            // src's values go in as they are, with no copy; a nested object is shared.
            dest.put(key, src.get(key));
        }
    }

    public static String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        // A null or empty manufacturer reads as "UNKNOWN"; any other value is trimmed.
        return TextUtils.isEmpty(manufacturer) ? "UNKNOWN" : manufacturer.trim();
    }

    /** The width of the screen in its natural orientation. */
    public static int getScreenWidth(int rotation, int width, int height) {
        // A quarter turn swaps the sides: ROTATION_90 with 2340x1080 gives 1080.
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270 ? height : width;
    }

    /** The height of the screen in its natural orientation. */
    public static int getScreenHeight(int rotation, int width, int height) {
        // A quarter turn swaps the sides: ROTATION_90 with 2340x1080 gives 2340.
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270 ? width : height;
    }
}
