/*
 * Tracks the state of a list of app offers for one web page and reports each change through
 * WebMessageCallback as a state name followed by a package name. updateOffers stores the list and
 * tags each offer as installed through an offer, installed elsewhere, downloaded, or needing a
 * download. It sends the whole list as JSON and registers a package receiver whose add and remove
 * events update single offers. Downloads go through AppOfferDownloadManager into an APK file named
 * after the package, with progress, completion and errors forwarded to the page. release
 * unregisters the receiver and drops the other references.
 */
package unnamed;

import android.Manifest.permission;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.xmiles.sceneadsdk.base.common.IConstants;
import com.xmiles.sceneadsdk.base.utils.device.AppUtils;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;
import com.xmiles.sceneadsdk.statistics.StatisticsManager;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务类(一个界面一个实例)
 */
public class AppOfferManager implements PackageReceiverHelper.PackageListener {

    /**
     * Held weakly, so this manager does not keep the page's context alive.
     */
    protected WeakReference<Context> contextRef;
    private WebMessageCallback callback;        //回调通知界面

    private AppOfferDownloadManager downloader; //下载管理器
    private BroadcastReceiver installReceiver;  //安装监听
    private List<AppInfo> offerList;            //广告列表

    public AppOfferManager(Context context, WebMessageCallback callback) {
        contextRef = new WeakReference<>(context);
        this.callback = callback;
        downloader = new AppOfferDownloadManager();
    }

    @Override
    public void onPackageAdded(String packageName) {
        // Only packages in the current offer list are reported; offerList is null until
        // updateOffers runs, so events before that are ignored.
        AppInfo offer = findOfferByPackage(packageName);
        if (offer == null)
            return;
        callback.notifyWebMessage("installed_app", packageName);
        //统计其他信息
        reportEvent("Install_finish", offer.getLabel(), offer.getVersion());
    }

    @Override
    public void onPackageRemoved(String packageName) {
        Context context = contextRef.get();
        // An uninstalled app is shown as "download_finish" when its APK is still on disk and
        // storage can be read, otherwise as "download_need".
        String state = "download_need";
        if (context != null) {
            if (ContextCompat.checkSelfPermission(context, permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                File file = getApkFile(packageName);
                if (file.exists() && file.isFile()) {
                    state = "download_finish";
                }
            }
        }
        callback.notifyWebMessage(state, packageName);
    }

    /**
     * 事件统计
     */
    private void reportEvent(String eventName, String label, String remark) {
        // All three values are required, so an offer with an empty label or version is never
        // reported.
        if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(label) || TextUtils.isEmpty(remark))
            return;
        Context context = contextRef.get();
        if (context == null)
            return;
        JSONObject props = new JSONObject();
        try {
            // The version comes from the page's source_activity field in
            // AppOfferWebHandler.filterApps and goes back under that same key.
            props.put("task_prd_id", label);
            props.put("source_activity", remark);
        } catch (JSONException e) {
            LogUtils.loge("AppOfferManager", e);
        }
        StatisticsManager.getInstance(context).doStatistics(eventName, props);
    }

    /**
     * 事件统计
     */
    private void reportOfferEvent(String eventName, String packName) {
        AppInfo offer = findOfferByPackage(packName);
        if (offer == null)
            return;
        reportEvent(eventName, offer.getLabel(), offer.getVersion());
    }

    @Nullable
    private AppInfo findOfferByPackage(String packName) {
        if (offerList == null)
            return null;
        for (AppInfo offer : offerList) {
            //忽略大小写
            if (offer.getPackName().equalsIgnoreCase(packName)) {
                return offer;
            }
        }
        return null;
    }

    private File getApkFile(String packName) {
        // The APK name is the package name plus ".apk", so com.foo.bar maps to com.foo.bar.apk in
        // the APK directory; startDownload, checkLocalApk and the state checks all rely on this
        // name.
        return new File(IConstants.Path.APK_DIR, String.format(Locale.getDefault(), "%s.apk", packName));
    }

    private boolean isInApkDir(File file) {
        try {
            // Both paths are made canonical and a separator is appended to the base, so "../x" in
            // a package name and a sibling directory whose name starts with the base both fail; an
            // I/O error also counts as outside.
            String base = new File(IConstants.Path.APK_DIR).getCanonicalPath();
            return file.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            LogUtils.loge("AppOfferManager", e);
            return false;
        }
    }

    /**
     * 广告数据过滤和更新
     */
    public void updateOffers(List<AppInfo> downloadList) {
        Context context = contextRef.get();
        // Saved names are read before the installed check, so installs can be split into ones done
        // through an offer and ones done outside; without read permission this is null and every
        // installed app counts as outside.
        Set<String> packageNames = downloader.loadPackageNames(context);//提前获取已下载包名(上次已安装的app)
        List<String> installedPackages = AppUtils.getInstalledPackageNames(context);
        offerList = downloadList;
        JSONArray array = new JSONArray();
        // Each offer is put at its own index, so the JSON array keeps the order of the list.
        for (int i = 0; i < downloadList.size(); i++) {
            AppInfo offer = downloadList.get(i);
            String pkgName = offer.getPackName();
            //app状态
            if (installedPackages != null && installedPackages.contains(pkgName)) {
                // Order of checks: installed through an offer or elsewhere first, then a finished
                // APK on disk, and "download_need" otherwise.
                offer.setState((packageNames != null && packageNames.contains(pkgName)) ? "installed_app" : "installed_app_outside");
            } else {
                File file = getApkFile(pkgName);
                offer.setState(file.exists() && file.isFile() ? "download_finish" : "download_need");
            }
            //添加进数组
            try {
                array.put(i, offer.toJson());
            } catch (JSONException e) {
                LogUtils.loge("AppOfferInterface", e);
            }
        }
        //注册广播接收器
        if (installReceiver == null) {
            // Registered only once per manager; later calls only refresh the states.
            installReceiver = PackageReceiverHelper.registerPackageReceiver(context, this);
        }
        //通知到页面
        callback.notifyWebMessage("app_info", array.toString());
    }

    /**
     * 打开应用设置页面
     */
    public void openAppSettings() {
        Context context = contextRef.get();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Targets the host app's own details page, built from its package name.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始下载
     */
    public void startDownload(String url, String pkgName) {
        File apkFile = getApkFile(pkgName);
        // A package whose APK path would leave the APK directory is dropped without any message to
        // the page.
        if (!isInApkDir(apkFile)) {
            return;
        }
        String path = apkFile.getPath();
        // The URL goes in addTask's first argument, which it hands to FileDownloader as the
        // source, and the APK path in the second, used as the save path.
        downloader.addTask(url, path, pkgName, new FileDownloadSampleListener() {
            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Sends the percentage as a float string, so 512 of 2048 bytes gives "25.0"; the
                // division is done in float, so a total of 0 gives NaN or Infinity instead of
                // throwing.
                callback.notifyWebMessage("download_ing", task.getTag(),
                        String.valueOf(soFarBytes * 100F / totalBytes));
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                String pkgName = (String) task.getTag();
                callback.notifyWebMessage("download_finish", pkgName);
                // download_start is reported from startDownload and download_finish here; errors
                // go only to the page.
                reportOfferEvent("download_finish", pkgName);
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                callback.notifyWebMessage("download_error", task.getTag());
            }
        });
        //事件统计
        reportOfferEvent("download_start", pkgName);
    }

    /**
     * 暂停下载
     */
    public void cancelDownload(String packName) {
        downloader.pauseTask(packName);
    }

    /**
     * 检测本地安装包
     */
    public void checkLocalApk(String pkgName) {
        File file = getApkFile(pkgName);
        if (!isInApkDir(file)) {
            return;
        }
        // A successful install call ends here; otherwise the page is told to download only when no
        // APK file exists, so an existing file that fails to install sends no message.
        boolean install = AppUtils.installApk(contextRef.get(), file);
        if (!install) {
            //通知页面开始下载
            if (!file.exists() || !file.isFile()) {
                callback.notifyWebMessage("download_need", pkgName);
            }
        }
    }

    /**
     * 状态刷新
     */
    public void refreshOfferState(String pkgName) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        // launchApp is tried when openApp fails, and only when both fail is the offer state worked
        // out again from the APK on disk.
        if (!AppUtils.openApp(context, pkgName) && !AppUtils.launchApp(context, pkgName)) {
            String state = "download_need";
            if (ContextCompat.checkSelfPermission(context, permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                //检查本地apk
                File file = getApkFile(pkgName);
                if (file.exists() && file.isFile()) {
                    state = "download_finish";
                }
            }
            callback.notifyWebMessage(state, pkgName);
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        if (downloader != null) {
            downloader.release();
            downloader = null;
        }
        if (installReceiver != null) {
            // contextRef is cleared only inside this branch, so if no receiver was ever registered
            // the weak reference stays.
            if (contextRef != null) {
                Context context = contextRef.get();
                if (context != null)
                    context.unregisterReceiver(installReceiver);
                contextRef.clear();
                contextRef = null;
            }
            installReceiver = null;
        }
        if (offerList != null) {
            offerList.clear();
            offerList = null;
        }
        if (callback != null) {
            callback = null;
        }
    }
}
