/*
 * Static helpers for the quit-app download feature. They keep a daily cost counter, an install
 * time and a saved image URL in the scenesdkother preference store, check files and blank strings,
 * build image file names, and return the application context. Each accessor opens a new
 * PreferenceStore on the same store, so the methods share state only through storage.
 * resetIfExpired clears the counter when the stored install time falls on another day.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.xmiles.sceneadsdk.base.services.IModuleSceneAdService;
import com.xmiles.sceneadsdk.base.services.ServiceManager;
import com.xmiles.sceneadsdk.base.utils.TimeUtils;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;
import com.xmiles.sceneadsdk.encode.EncodeUtils;

import java.io.File;

public final class QuitAppDownloadHelper {

    /**
     * 重置退出应用下载花费数量
     */
    static void resetIfExpired(Context context) {
        long installTime = getCurrInstallTime(context);
        // A stored time of 0 or less is replaced by now, which always compares as the same day, so
        // no reset happens until an install time has been saved.
        installTime = installTime <= 0 ? System.currentTimeMillis() : installTime;
        if(!TimeUtils.isSameDay(installTime, System.currentTimeMillis())) {
            // Only the counter is reset; the stored install time is left as it was.
            setCostNum(context, 0);
        }
    }

    /**
     * 获取退出应用下载花费数量
     */
    static int getCostNum(Context context) {
        return new PreferenceStore(context, "scenesdkother").getInt("key_quit_app_download_cost_num");
    }

    /**
     * CostNum ++;
     * @param context
     */
    static void incrementCostNum(Context context) {
        int costNum = getCostNum(context);
        // A negative stored count restarts at 1 instead of being incremented: −3 becomes 1, while
        // 4 becomes 5.
        costNum = costNum >= 0 ? costNum + 1 : 1;
        setCostNum(context, costNum);
    }

    /**
     * 获取退出应用下载当前安装时间
     */
    static long getCurrInstallTime(Context context) {
        long currInstallTime = new PreferenceStore(context, "scenesdkother").getLong("key_quit_app_download_curr_install_time");
        // Negative stored times are clamped to 0, which resetIfExpired then treats as now.
        return currInstallTime <= 0 ? 0 : currInstallTime;
    }

    /**
     * 获取下载图片
     */
    public static String getDownloadImage(Context context){
        return new PreferenceStore(context, "scenesdkother").getString("key_quit_app_download_image");
    }

    /**
     * 文件存在并且是文件
     * @param filePath
     * @return
     */
    static boolean isValidFile( String filePath) {
        // Null, empty and whitespace-only paths are rejected before any file-system check.
        if(filePath == null || filePath.trim().equals("")){
            return false;
        }

        File file = new File(filePath);
        return file.exists() && file.isFile();
    }

    /**
     * 字符串是否为null、长度为0或只含空白
     * @return
     */
    static boolean isBlank(String str) {
        return (str == null || str.length() == 0 || str.trim().length() == 0);
    }

    private static void setCostNum(Context context, int costNum) {
        new PreferenceStore(context, "scenesdkother").putInt("key_quit_app_download_cost_num", costNum);
    }

    /**
     * 设置退出应用下载当前安装时间
     */
    static void setCurrInstallTime(Context context, long installTime) {
        new PreferenceStore(context, "scenesdkother").putLong("key_quit_app_download_curr_install_time", installTime);
    }

    /**
     * 设置保存当前下载的图片
     */
    static void setDownloadImage(Context context,String url){
        new PreferenceStore(context, "scenesdkother").putString("key_quit_app_download_image",url);
    }

    /**
     * 获取本地存储图片名称
     */
    static String buildImageFileName(String url){
        // Example: "img/b.png?x=1" strips to "img/b.png", takes "/b.png" after the last slash, and
        // yields the encoded full URL plus ".png".
        if (TextUtils.isEmpty(url)) return "";

        try {
            // 去掉查询参数，只用路径部分取后缀
            String trueUrl = url;
            if (url.contains("?")) {
                // The question mark is escaped because split takes a regex; element 0 is the text
                // before the first question mark, so "?a" leaves an empty path and no suffix.
                String[] fileUrls = url.split("\\?");
                if (fileUrls.length > 0) {
                    trueUrl = fileUrls[0];
                }
            }

            String fileName = trueUrl;
            int index = trueUrl.lastIndexOf("/");
            if (index != -1) {
                fileName = trueUrl.substring(index);
            }


            String suffix = "";
            // Only the text after the last dot counts: "a.tar.gz" gives ".gz", and a name without
            // a dot gives no suffix.
            String[] suffixArr = fileName.split("\\.");
            if (suffixArr.length > 1) {
                suffix = "." + suffixArr[suffixArr.length - 1];
            }

            // The full original URL, query included, is encoded, so URLs that differ only in their
            // query get different file names.
            return EncodeUtils.encode(url) + suffix;

        } catch (Exception e) {
            // Any exception during naming is logged and turns into an empty name, the same as for
            // an empty URL.
            LogUtils.loge(QuitAppDownloadHelper.class.getSimpleName(), e);
            return "";
        }
    }

    public static Context getAppContext() {
        return ServiceManager.getService(IModuleSceneAdService.class).getApplicationContext();
    }
}
