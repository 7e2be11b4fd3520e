package com.xmiles.sceneadsdk.gdtcore.apk;

/** Result of the GDT install prompt (if_.do__3). */
public interface do_ {
    /** The prompt ended without an install (closed, or there was nothing to install). */
    void do__3(GdtApkType.Type type);

    /** The user chose to install. */
    void if__3(GdtApkType.Type type);
}
