package com.xmiles.sceneadsdk.gdtcore.apk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.utils.device.AppUtils;

import java.io.File;

/**
 * The GDT install prompt: finds an ad app that was downloaded (an APK in the app's download
 * folder) but is not installed, and offers to install it.
 */
public final class GdtInstallPrompt {
    private GdtInstallPrompt() {
    }

    /**
     * The APK is looked for first, so NO_APP is reported even when no activity is showing.
     */
    public static void show(final GdtInstallPromptCallback callback) {
        Activity activity = SceneAdSdk.getTopActivity();
        // The application context is enough for the file search; only the dialog needs an
        // activity.
        Context context = activity != null ? activity : SceneAdSdk.getApplication();
        final File apk = context == null ? null : findUninstalledApk(context);
        if (apk == null) {
            callback.onNotInstalled(GdtApkType.Type.NO_APP);
            return;
        }
        // There is an APK but no activity to show the dialog in, so it ends as not installed.
        if (activity == null || activity.isFinishing()) {
            callback.onNotInstalled(GdtApkType.Type.UNINSTALLED_APK);
            return;
        }
        // The install runs with the application context, because the activity may finish before
        // the button is pressed.
        final Context appContext = activity.getApplicationContext();
        // Every way out calls the callback exactly once: the buttons dismiss rather than cancel,
        // and cancel is only Back or a touch outside.
        new AlertDialog.Builder(activity)
                .setTitle("安装提示")
                .setMessage("「" + appLabel(activity, apk) + "」已下载完成，是否立即安装？")
                .setPositiveButton("安装", (dialog, which) -> {
                    AppUtils.installApk(appContext, apk);
                    callback.onInstallChosen(GdtApkType.Type.UNINSTALLED_APK);
                })
                .setNegativeButton("退出", (dialog, which) -> callback.onNotInstalled(GdtApkType.Type.UNINSTALLED_APK))
                .setOnCancelListener(dialog -> callback.onNotInstalled(GdtApkType.Type.UNINSTALLED_APK))
                .show();
    }

    /** The first APK in the download folder whose package is not installed, or null. */
    static File findUninstalledApk(Context context) {
        // Null when external storage is unavailable, which counts as no APK.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // listFiles gives null on an I/O error or when the folder is missing; its order is
        // unspecified.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        for (File file : files) {
            if (!file.isFile() || !file.getName().endsWith(".apk")) continue;
            // Null for a file that is not a readable package; such a file is skipped.
            PackageInfo info = pm.getPackageArchiveInfo(file.getPath(), 0);
            if (info != null && !AppUtils.isAppInstalled(context, info.packageName)) {
                return file;
            }
        }
        return null;
    }

    /**
     * The app's label read from the archive, or the file name when the archive cannot be parsed.
     */
    private static String appLabel(Context context, File apk) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apk.getPath(), 0);
        ApplicationInfo app = info == null ? null : info.applicationInfo;
        if (app == null) return apk.getName();
        // The archive's paths are set so PackageManager can load the label from its resources.
        app.sourceDir = apk.getPath();
        app.publicSourceDir = apk.getPath();
        return String.valueOf(pm.getApplicationLabel(app));
    }
}
