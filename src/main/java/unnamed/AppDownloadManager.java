/*
 * Queues APK downloads through the system DownloadManager, starts installing each finished file,
 * and opens an app once its package is added if that was requested. A lazily built singleton
 * registers two broadcast receivers when it is constructed. startDownload enqueues on a background
 * thread and records the download id against a package name in the shared map and lists. The
 * download-complete receiver resolves the local file and takes the package off the pending list,
 * and the package-added receiver opens flagged apps and takes them off the install list. Both
 * receivers then call releaseIfIdle, which unregisters them and drops the singleton once both
 * lists are empty.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xmiles.sceneadsdk.base.common.IConstants;
import com.xmiles.sceneadsdk.base.utils.device.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class AppDownloadManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance;
     * unregisterAndReset sets it back to null, so the next getInstance builds a new manager with
     * fresh receivers.
     */
    private static volatile AppDownloadManager instance;

    private Context context;
    /**
     * Set on the first doDownload call; the completion receiver queries download rows through it.
     */
    private DownloadManager downloadManager;

    private BroadcastReceiver packageAddedReceiver;
    private BroadcastReceiver downloadCompleteReceiver;
    //任务包名缓存,key=任务id,value=包名(暂不考虑重复任务)
    private ConcurrentHashMap<Long, String> downloadIdToPackage;
    /**
     * Packages whose download has been enqueued and whose completion broadcast has not arrived
     * yet.
     */
    private List<String> pendingPackages;//未完成
    /**
     * Packages to open when their install broadcast arrives; filled only when startDownload is
     * called with needInstall true.
     */
    private List<String> installPackages;//安装

    private AppDownloadManager(Context context) {
        // Keeps the application context, so the singleton does not hold on to an Activity passed
        // by the caller.
        this.context = context.getApplicationContext();
        //线程安全
        pendingPackages = Collections.synchronizedList(new ArrayList<String>());
        installPackages = Collections.synchronizedList(new ArrayList<String>());
        downloadIdToPackage = new ConcurrentHashMap<>();
        // Receivers are registered in the constructor, so they are live from the first getInstance
        // call, before any download is queued.
        registerReceivers();
    }

    public static AppDownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDownloadManager.class) {
                if (instance == null) {
                    // Only the first caller's context is used; later calls get the same instance
                    // whatever context they pass.
                    instance = new AppDownloadManager(context);
                }
            }
        }
        return instance;
    }

    //packageReceiver -> downloadReceiver(可以忽略)
    private void registerReceivers() {
        packageAddedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                // The filter uses the package data scheme, so the added package name is the
                // scheme-specific part of the intent data.
                if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                    String pkgName = intent.getData().getSchemeSpecificPart();
                    // Only packages flagged for install are opened; an app installed some other
                    // way is ignored here.
                    if (installPackages.contains(pkgName)) {
                        AppUtils.openApp(context, pkgName);
                        installPackages.remove(pkgName);
                        releaseIfIdle();
                    }
                }
            }
        };
        IntentFilter packageIntentFilter = new IntentFilter();
        packageIntentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageIntentFilter.addDataScheme("package");
        context.registerReceiver(packageAddedReceiver, packageIntentFilter);

        downloadCompleteReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                    // Falls back to -1 when the intent carries no download id extra.
                    long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    String filePath = null;
                    Cursor c = null;
                    try {
                        c = downloadManager.query(query);
                        if (c.moveToFirst()) {
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                String apkUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                                if (apkUri != null) {
                                    filePath = Uri.parse(apkUri).getPath();
                                }
                            } else {
                                filePath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (c != null) {
                            c.close();
                        }
                    }

                    if (filePath != null) {
                        AppUtils.installApk(AppDownloadManager.this.context, new File(filePath));
                    }

                    // Ids enqueued without a package name have no entry in the map, so pkgName is
                    // null for them.
                    String pkgName = downloadIdToPackage.get(downloadId);
                    pendingPackages.remove(pkgName);
                    releaseIfIdle();
                }
            }
        };
        IntentFilter downloadCompleteFilter = new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        context.registerReceiver(downloadCompleteReceiver, downloadCompleteFilter);
    }

    public void startDownload(final String fileName, final String apkUrl, final String pkgName, final boolean needInstall) {
        // Each call starts its own thread, so the bookkeeping in doDownload happens after
        // startDownload has returned.
        new Thread(new Runnable() {
            @Override
            public void run() {
                doDownload(fileName, apkUrl, pkgName, needInstall);
            }
        }).start();
    }

    private void doDownload(final String fileName, String apkUrl, String pkgName, boolean needInstall) {
        if (downloadManager == null) {
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        }
        try {
            Uri uri = Uri.parse(apkUrl);
            DownloadManager.Request request = new DownloadManager.Request(uri);

            // Without a file name the current time in milliseconds becomes the name, and ".apk" is
            // appended when missing, so "game" becomes "game.apk".
            String apkName = fileName != null ? fileName : String.valueOf(System.currentTimeMillis());
            if (!apkName.endsWith(".apk")) {
                apkName = apkName + ".apk";
            }
            request.setDestinationUri(Uri.fromFile(new File(IConstants.Path.APK_DIR, apkName)));
            request.setDescription((fileName != null ? fileName : "") + "新版本下载");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType("application/vnd.android.package-archive");
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);
            // This id is what the completion receiver later matches against EXTRA_DOWNLOAD_ID.
            long downloadId = downloadManager.enqueue(request);
            // Downloads with an empty package name are queued but not tracked, so they never keep
            // the manager from going idle.
            if (!TextUtils.isEmpty(pkgName)) {
                //建立映射
                downloadIdToPackage.put(downloadId, pkgName);
                pendingPackages.add(pkgName);
                if (needInstall) {
                    installPackages.add(pkgName);
                }
            }
        } catch (final Exception ex) {
            // A toast has to be shown on the main thread, and this code runs on the worker thread
            // started by startDownload.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.makeToast(context, fileName + "下载出错", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void releaseIfIdle() {
        // Idle means no download is pending and no install is awaited.
        if (pendingPackages.isEmpty() && installPackages.isEmpty()) {//空闲
            unregisterAndReset();
        }
    }

    private void unregisterAndReset() {
        context.unregisterReceiver(packageAddedReceiver);
        context.unregisterReceiver(downloadCompleteReceiver);
        pendingPackages.clear();
        installPackages.clear();
        downloadIdToPackage.clear();
        // Clearing the singleton makes the next getInstance register the receivers again.
        instance = null;
    }

    public static void release() {
        // Tears the manager down at once, whatever downloads or installs are still outstanding.
        if (instance != null) {
            instance.unregisterAndReset();
        }
    }
}
