package com.xmiles.sceneadsdk.gdtcore.apk;

/** Result of the GDT install prompt (GdtInstallPrompt.show). */
public interface GdtInstallPromptCallback {
    /** The prompt ended without an install (closed, or there was nothing to install). */
    void onNotInstalled(GdtApkType.Type type);

    /** The user chose to install. */
    void onInstallChosen(GdtApkType.Type type);
}
