package com.xmiles.sceneadsdk.adcore.utils.graphics;

import android.content.res.Resources;

/** dp and px of the screen the app runs on. */
public final class PxUtils {
    private PxUtils() {
    }

    public static int dip2px(float dp) {
        // Uses the system's density, not the app's: at density 2.5, 10dp is 25px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int px2dip(int px) {
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }
}
