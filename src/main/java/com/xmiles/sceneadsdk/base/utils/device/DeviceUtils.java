package com.xmiles.sceneadsdk.base.utils.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.File;

/** Installed apps, under the names some callers use (see AppUtils). */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** The app's label, or "" when it is not installed. */
    public static String getAppName(Context context, String packageName) {
        // The label is a CharSequence, and valueOf turns it into a String.
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return String.valueOf(pm.getApplicationLabel(info));
        } catch (PackageManager.NameNotFoundException e) {
            // An app that is not installed gives "", not null.
            return "";
        }
    }

    /**
     * These delegate to AppUtils, so their behaviour, including on null input, is the same as
     * there.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        return AppUtils.isAppInstalled(context, packageName);
    }

    public static boolean launchApp(Context context, String packageName) {
        return AppUtils.launchApp(context, packageName);
    }

    public static boolean installApk(Context context, File apk) {
        return AppUtils.installApk(context, apk);
    }
}
