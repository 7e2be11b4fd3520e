package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** The app's own name, version and package, read from the package manager. */
public class AppInfoUtil {

    public static String getAppName(Context context) {
        // The label the user sees, which may be localized.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * Throws only if the app's own package cannot be found.
     */
    public static int getVersionCode(Context context) throws PackageManager.NameNotFoundException {
        return packageInfo(context).versionCode;
    }

    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        return packageInfo(context).versionName;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    private static PackageInfo packageInfo(Context context) throws PackageManager.NameNotFoundException {
        // Flags 0 give the basic package info, which is enough for the version code and name.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }
}
