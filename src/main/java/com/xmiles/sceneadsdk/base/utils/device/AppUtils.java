package com.xmiles.sceneadsdk.base.utils.device;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Installed apps: query, open, install. */
public final class AppUtils {
    private static final String TAG = "AppUtils";

    private AppUtils() {
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // A null context or an empty name gives false without asking PackageManager.
        if (context == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static List<String> getInstalledPackageNames(Context context) {
        List<String> names = new ArrayList<>();
        // The list holds only packages visible to this app. It may be empty but is never null.
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            names.add(info.packageName);
        }
        return names;
    }

    /** Opens the app's launcher activity; false when it has none. */
    public static boolean openApp(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        // NEW_TASK lets a non-Activity context, such as the Application, start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return startActivitySafely(context, intent);
    }

    /** Starts the app's main activity found through ACTION_MAIN/CATEGORY_LAUNCHER in its package. */
    public static boolean launchApp(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        Intent query = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        // setPackage limits the matches to that package's launcher activities. The first match is
        // used.
        List<android.content.pm.ResolveInfo> found = context.getPackageManager().queryIntentActivities(query, 0);
        if (found.isEmpty()) {
            return false;
        }
        // An explicit class name, so no chooser appears even when the app has several launcher
        // activities.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(packageName, found.get(0).activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return startActivitySafely(context, intent);
    }

    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            LogUtils.loge(TAG, e);
            return false;
        }
    }

    /** Opens the system installer on the APK; false when the file is missing or nothing handles it. */
    public static boolean installApk(Context context, File apk) {
        if (context == null || apk == null || !apk.isFile()) {
            return false;
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                // The manifest must declare a provider with authority "<package>.fileprovider"
                // that covers the APK's folder; otherwise this throws IllegalArgumentException.
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            } catch (IllegalArgumentException e) {
                LogUtils.loge(TAG, e);
                return false;
            }
        } else {
            uri = Uri.fromFile(apk);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return startActivitySafely(context, intent);
    }

    /** Records the install; the SDK logs it. */
    public static void onPackageInstalled(Context context, String packageName) {
        LogUtils.logi(TAG, "installed " + packageName);
    }
}
