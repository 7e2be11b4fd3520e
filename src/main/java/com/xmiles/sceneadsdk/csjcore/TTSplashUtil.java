package com.xmiles.sceneadsdk.csjcore;

import android.view.View;
import android.view.ViewGroup;

/** Helpers for CSJ splash ads and their click-eye (the splash shrinking into a corner). */
public final class TTSplashUtil {
    private TTSplashUtil() {
    }

    public static void removeFromParent(View view) {
        // Only a ViewGroup parent can remove a child. A view without a parent is left as it is.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Whether the CSJ SDK in the app offers click-eye (it has the click-eye listener type). */
    public static boolean isSupportSplashClickEye() {
        try {
            // Looked up by name, so nothing has to be linked. An SDK without this type gives
            // false.
            Class.forName("com.bytedance.sdk.openadsdk.ISplashClickEyeListener");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
