/*
 * Reads channel data from the installed APK file with the walle ChannelReader, finding the file
 * through ApplicationInfo.sourceDir. Every lookup returns null, or the given default, when that
 * path cannot be found.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.io.File;
import java.util.Map;

/**
 * 渠道信息读取
 * @see unnamed.ChannelReader
 */
public final class ChannelReader {

    /**
     * The private constructor means the class is used only through its static methods.
     */
    private ChannelReader(){}

    public static String getChannel(Context context) {
        return getChannelOrDefault(context, null);
    }

    public static String getChannelOrDefault(Context context, String defaultValue) {
        com.meituan.android.walle.ChannelInfo channelInfo = getChannelInfo(context);
        // A missing path or missing channel info falls back to defaultValue. getChannel passes
        // null as that default.
        if (channelInfo == null) {
            return defaultValue;
        }
        return channelInfo.getChannel();
    }

    public static com.meituan.android.walle.ChannelInfo getChannelInfo(Context context) {
        String apkPath = getApkPath(context);
        if (TextUtils.isEmpty(apkPath)) {
            return null;
        }
        return com.meituan.android.walle.ChannelReader.get(new File(apkPath));
    }

    public static String getChannelValue(Context context, String key) {
        Map<String, String> channelInfo = getChannelMap(context);
        if (channelInfo == null) {
            return null;
        }
        // A missing map and a missing key both give null.
        return channelInfo.get(key);
    }

    public static Map<String, String> getChannelMap(Context context) {
        String apkPath = getApkPath(context);
        if (TextUtils.isEmpty(apkPath)) {
            return null;
        }
        return com.meituan.android.walle.ChannelReader.getMap(new File(apkPath));
    }

    private static String getApkPath(Context context) {
        // Any Throwable is caught and turned into null, including the NullPointerException from a
        // null context.
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo == null) {
                return null;
            }
            return applicationInfo.sourceDir;
        } catch (Throwable t) {
        }

        return null;
    }
}
