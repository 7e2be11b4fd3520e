package com.xmiles.sceneadsdk.gdtcore.apk;

/** What the GDT install check found. */
public final class GdtApkType {
    /**
     * Holder only; the values are in the nested Type enum.
     */
    private GdtApkType() {
    }

    public enum Type {
        /** No downloaded, uninstalled ad app. */
        NO_APP,
        /** An ad app was downloaded and is not installed. */
        UNINSTALLED_APK
    }
}
