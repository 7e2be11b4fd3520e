/*
 * Singleton that starts app downloads for ads, shows progress notifications with a pause/resume
 * button, and chains silent pre-downloads one after another. startDownloadTask records a
 * ZhikeDownloadBean per URL, then attaches one listener to ZhikeDownloadHelper and one broadcast
 * receiver. The listener's callbacks look up that bean to refresh or cancel the notification and
 * to hand finished files to the install reminder. Button taps come back as broadcasts to
 * stateReceiver, which pauses the task or resumes it through startDownload. The downloadBeans map
 * is also the monitor held around most reads and writes of it and of notifyUrls.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xmiles.sceneadsdk.R;
import com.xmiles.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdDownloadItem;
import com.xmiles.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.xmiles.sceneadsdk.adcore.ad.adsources.zhike_ad.download.DownloadStateTracker;
import com.xmiles.sceneadsdk.adcore.ad.adsources.zhike_ad.download.ZhikeDownloadBean;
import com.xmiles.sceneadsdk.adcore.ad.adsources.zhike_ad.download.ZhikeDownloadHelper;
import com.xmiles.sceneadsdk.adcore.installReminder.InstallReminderManager;
import com.xmiles.sceneadsdk.adcore.installReminder.data.InstallAppData;
import com.xmiles.sceneadsdk.adcore.utils.common.FormatUtils;
import com.xmiles.sceneadsdk.base.utils.device.DeviceUtils;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ZhikeDownloadManager {

    /**
     * Extra key carrying the URL in the pause-button broadcast; stateReceiver reads it back to
     * find the task.
     */
    private static final String EXTRA_DOWNLOAD_URL = "download_url";
    /**
     * Action shared by createPendingIntent and the receiver's filter; both also use the app
     * package name as category, so the button broadcasts match the filter.
     */
    private static final String ACTION_DOWNLOAD_STATE = "operation_zhike_download_state";

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile ZhikeDownloadManager instance;
    private final Context context;
    /**
     * URLs whose downloads show a notification; showNotification and the receiver ignore any URL
     * not added here with needNotify true.
     */
    private Set<String> notifyUrls = new HashSet<>();
    /**
     * Keyed by download URL; the first bean added for a URL stays, and this class never removes
     * entries.
     */
    private final Map<String, ZhikeDownloadBean> downloadBeans = new HashMap<>();
    /**
     * Set once by registerReceiver, so the listener and receiver are attached only once per
     * manager.
     */
    private volatile boolean receiverRegistered;

    /**
     * Callbacks from ZhikeDownloadHelper, keyed by URL; each looks up the bean for its package
     * name and skips the event report for URLs this manager never added.
     */
    private ZhikeDownloadListener downloadListener = new ZhikeDownloadListener() {
        @Override
        public void onDownloadStart(String downloadUrl) {
            // Shows the notification only for URLs in notifyUrls; the start event also needs a
            // tracked bean.
            showNotification(downloadUrl);
            ZhikeDownloadBean bean = downloadBeans.get(downloadUrl);
            if (bean != null) {
                trackDownloadEvent("开始下载", bean.getPackageName());
            }
        }

        @Override
        public void onDownloadProgress(String downloadUrl, int type, long count) {
            synchronized (downloadBeans) {
                ZhikeDownloadBean bean = downloadBeans.get(downloadUrl);
                if (bean == null) {
                    return;
                }
                // Throttles redraws to about one per second: with the last update at 5000 ms,
                // progress at 5800 is skipped, and progress at 6100 redraws and stores 6100.
                if (System.currentTimeMillis() - bean.getLastUpdateTime() > 1000) {
                    showNotification(downloadUrl);
                    bean.setLastUpdateTime(System.currentTimeMillis());
                }
            }
        }

        @Override
        public void onDownloadComplete(String downloadUrl) {
            // The notification is removed before install handling, for any URL, even one without a
            // bean.
            cancelNotification(downloadUrl);
            ZhikeDownloadBean bean = downloadBeans.get(downloadUrl);
            if (bean != null) {
                trackDownloadEvent("下载完成", bean.getPackageName());
                // The install reminder gets the package and the local file path derived from the
                // same URL the helper downloaded to.
                InstallAppData installAppData = new InstallAppData();
                installAppData.setAdSource("commonad");
                installAppData.setPackageName(bean.getPackageName());
                installAppData.setFilePath(ZhikeDownloadHelper.getFilePath(bean.getDownloadUrl()));
                InstallReminderManager.getInstance().scan(installAppData);
                File file = new File(ZhikeDownloadHelper.getFilePath(bean.getDownloadUrl()));
                // The install event is reported only when the downloaded path exists as a regular
                // file.
                if (context != null && file.exists() && file.isFile()) {
                    trackInstallEvent("下载完成开始安装", bean.getPackageName());
                }
            }
        }

        @Override
        public void onDownloadFailed(String downloadUrl) {
            cancelNotification(downloadUrl);
            ZhikeDownloadBean bean = downloadBeans.get(downloadUrl);
            if (bean != null) {
                trackDownloadEvent("下载失败", bean.getPackageName());
            }
        }

        @Override
        public void onDownloadPaused(String downloadUrl) {
            // A paused download keeps its notification, redrawn so it shows the paused text and
            // the resume label.
            showNotification(downloadUrl);
            ZhikeDownloadBean bean = downloadBeans.get(downloadUrl);
            if (bean != null) {
                trackDownloadEvent("下载暂停", bean.getPackageName());
            }
        }
    };

    /**
     * The context argument is used only by the call that creates the instance; later calls return
     * the existing instance whatever context they pass.
     */
    public static ZhikeDownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ZhikeDownloadManager.class) {
                if (instance == null) {
                    instance = new ZhikeDownloadManager(context);
                }
            }
        }
        return instance;
    }

    private ZhikeDownloadManager(Context context) {
        // Keeps the application context, so the singleton does not hold on to the Activity or
        // other component passed in.
        this.context = context.getApplicationContext();
    }

    /**
     * Set once when the manager is created; every notification uses it as its timestamp, so
     * redraws do not change the time shown.
     */
    private long startTime = System.currentTimeMillis();

    /**
     * Builds and posts, or replaces, the progress notification for one URL from the helper's
     * current sizes, progress and state. The whole build runs under the downloadBeans lock, and
     * any exception is printed and swallowed, so a notification failure does not escape into a
     * download callback.
     */
    private void showNotification(String downloadUrl) {
        synchronized (downloadBeans) {
            if (!notifyUrls.contains(downloadUrl)) {
                return;
            }

            ZhikeDownloadBean bean = downloadBeans.get(downloadUrl);
            if (bean == null) {
                return;
            }
            try {
                // Uses the fixed channel id download_app; on Android O and later that channel is
                // created below before notify.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "download_app");
                RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.sceneadsdk_zhike_download_notification_layout);
                builder.setAutoCancel(false)
                        .setCustomContentView(contentView)
                        .setWhen(startTime)
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .setChannelId("download_app")
                        .setSmallIcon(android.R.drawable.stat_sys_download);

                contentView.setTextViewText(R.id.download_name, bean.getAppName());
                long totalSize = ZhikeDownloadHelper.getTotalSize(downloadUrl);
                long downSize = ZhikeDownloadHelper.getDownloadedSize(downloadUrl);
                // Text is the downloaded size, a slash, then the total size.
                contentView.setTextViewText(R.id.download_size_info, String.format("%s/%s", FormatUtils.formatSize(downSize, 1), FormatUtils.formatSize(totalSize, 1)));
                int progress = ZhikeDownloadHelper.getProgress(downloadUrl);
                // The bar's maximum is 100, so getProgress is shown as a percentage, and
                // indeterminate mode is off.
                contentView.setProgressBar(R.id.download_notification_progressbar, 100, progress, false);

                int downloadState = ZhikeDownloadHelper.getDownloadState(downloadUrl);

                // Any state other than -2 shows the downloading text and the pause label.
                String downloadStateText = "正在下载";
                String pauseBtnText = "暂停";
                // -2: paused
                if (downloadState == -2) {
                    downloadStateText = "已暂停";
                    pauseBtnText = "继续";
                }
                contentView.setTextViewText(R.id.download_state, downloadStateText);
                contentView.setTextViewText(R.id.pause_btn, pauseBtnText);
                // Tapping the button fires the broadcast built by createPendingIntent, which
                // stateReceiver handles.
                contentView.setOnClickPendingIntent(R.id.pause_btn, createPendingIntent(downloadUrl));
                Notification notification = builder.build();
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Low importance keeps progress updates quiet; re-creating an existing channel
                    // id on each call does not add a second channel.
                    NotificationChannel notificationChannel = new NotificationChannel("download_app", "下载进度", NotificationManager.IMPORTANCE_LOW);
                    notificationChannel.enableVibration(false);
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                // cancelNotification and createPendingIntent use the same per-URL id, so each
                // redraw replaces the earlier notification for that URL.
                int notificationId = ZhikeDownloadHelper.getNotificationId(downloadUrl);
                notificationManager.notify(notificationId, notification);
                PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes the notification with the URL's id; called on completion and on failure whether or
     * not it was ever shown.
     */
    private void cancelNotification(String downloadUrl) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(ZhikeDownloadHelper.getNotificationId(downloadUrl));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载通知栏相关
     */
    private PendingIntent createPendingIntent(String downloadUrl) {
        // Builds the button broadcast with the action, the URL extra, the package category and an
        // explicit package, so the filter registered in registerReceiver matches it.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_DOWNLOAD_URL, downloadUrl);
        intent.setAction(ACTION_DOWNLOAD_STATE);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        int requestId = ZhikeDownloadHelper.getNotificationId(downloadUrl);
        // The request code is the notification id shifted right by two, so id 40 gives 10; with
        // FLAG_UPDATE_CURRENT, a matching existing PendingIntent takes this intent's extras.
        int requestCode = requestId >> 2;
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FLAG_IMMUTABLE exists from API 23; newer Android releases require PendingIntents to
            // state their mutability.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PushAutoTrackHelper.hookIntentGetBroadcast(context, requestCode, intent, flags);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, flags);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, requestCode, intent, flags);
        return pendingIntent;
    }

    /**
     * Handles pause/resume taps: ignores empty URLs and URLs not tracked with notifications, then
     * switches the task between paused and running.
     */
    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent != null && intent.getAction() != null) {
                switch (intent.getAction()) {
                    case ACTION_DOWNLOAD_STATE:
                        String downloadUrl = intent.getStringExtra(EXTRA_DOWNLOAD_URL);
                        if (TextUtils.isEmpty(downloadUrl)) {
                            return;
                        }
                        // Only the membership check runs under the lock; the pause or resume below
                        // takes it again where needed.
                        synchronized (downloadBeans) {
                            if (!notifyUrls.contains(downloadUrl) || !downloadBeans.containsKey(downloadUrl)) {
                                return;
                            }
                        }
                        // -2: paused
                        boolean isPaused = ZhikeDownloadHelper.getDownloadState(downloadUrl) == -2;
                        if (isPaused) {
                            // Resumes through startDownload with null names; a bean already exists
                            // for this URL, so addDownloadTask leaves the stored names and notify
                            // flag unchanged.
                            startDownload(downloadUrl, null, null);
                        } else {
                            ZhikeDownloadHelper.getInstance(context).pauseDownload(downloadUrl);
                            // Redraws at once from the new state, so the button switches to the
                            // resume label.
                            showNotification(downloadUrl);
                        }
                        break;
                }
            }
        }
    };

    /**
     * Attaches the download listener and the button receiver once; later calls return at the flag
     * check.
     */
    private void registerReceiver() {
        if (receiverRegistered) {
            return;
        }
        ZhikeDownloadHelper.getInstance(context).addListener(downloadListener);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_DOWNLOAD_STATE);
        filter.addCategory(context.getPackageName());
        // Registered on the application context with the package-name category, matching the
        // intents from createPendingIntent.
        context.registerReceiver(stateReceiver, filter);
        receiverRegistered = true;
    }

    /**
     * Records a bean for a new URL and, when needNotify is set, opts that URL into notifications.
     * A repeated URL returns early, keeps its first names and notify choice, and skips
     * markDownloading.
     */
    private void addDownloadTask(String downloadUrl, String appName, String packageName, boolean needNotify) {
        synchronized (downloadBeans) {
            if (downloadBeans.containsKey(downloadUrl)) {
                return;
            }
            downloadBeans.put(downloadUrl, new ZhikeDownloadBean(downloadUrl, appName, packageName));
            if (needNotify) {
                notifyUrls.add(downloadUrl);
            }
        }

        // Runs outside the lock, and only for newly added URLs.
        DownloadStateTracker.getInstance().markDownloading(packageName);
    }

    /**
     * Starts a download without a notification. The third argument becomes the bean's app name and
     * the second its package name.
     */
    public void startDownload(String adUrl, String packageName, String dspPackageName) {
        startDownloadTask(adUrl, dspPackageName, packageName, false);
    }

    /**
     * Records the task and attaches the listeners before choosing a path, so callbacks from the
     * download can find the bean. Then one of three paths runs: an installed app is launched, an
     * already downloaded file is installed and passed to the install reminder, or a new download
     * starts with a toast.
     */
    public void startDownloadTask(String adUrl, String appName, String packageName, boolean needNotify) {
        LogUtils.logi(null, "start download pkbName : " + packageName + ", url : " + adUrl);
        addDownloadTask(adUrl, appName, packageName, needNotify);
        registerReceiver();
        if (DeviceUtils.isAppInstalled(context, packageName)) {
            DeviceUtils.launchApp(context, packageName);
            trackDownloadEvent("点击广告打开应用", packageName);
        } else {
            if (!ZhikeDownloadHelper.isDownloaded(adUrl)) {
                ZhikeDownloadHelper.getInstance(context).startDownloadTask(adUrl, appName, false);
                ToastUtils.makeToast(context, "已开始下载", 0).show();
            } else {
                // 已下载
                File file = new File(ZhikeDownloadHelper.getFilePath(adUrl));
                // The file already at the helper's path for this URL is installed without
                // downloading again.
                DeviceUtils.installApk(context, file);
                trackInstallEvent("点击广告开始安装", packageName);

                InstallAppData installAppData = new InstallAppData();
                installAppData.setAdSource("commonad");
                installAppData.setPackageName(packageName);
                installAppData.setFilePath(ZhikeDownloadHelper.getFilePath(adUrl));
                InstallReminderManager.getInstance().scan(installAppData);
            }
        }
    }

    /**
     * Picks up to downloadCount items that are not tracked, not installed and not yet downloaded,
     * then downloads them one at a time, each next one started from the previous one's finish
     * callback. With downloadCount 2 and four items where the second is installed, the first and
     * third are chosen and the fourth is skipped by the limit.
     */
    public void preDownload(List<AdDownloadItem> downloadList, int downloadCount) {
        final List<AdDownloadItem> preDownloadList = new ArrayList<>();
        StringBuilder allBuilder = new StringBuilder();
        StringBuilder preDownloadBuilder = new StringBuilder();
        for (AdDownloadItem adDownloadItem : downloadList) {
            allBuilder.append("pkgName : ");
            allBuilder.append(adDownloadItem.getPackageName());
            allBuilder.append(";;;;");
            // Items are checked in list order; once the limit is reached, every later item is
            // logged as skipped. A downloadCount of zero or less selects nothing.
            if (preDownloadList.size() < downloadCount && !downloadBeans.containsKey(adDownloadItem.getDownloadUrl()) && !DeviceUtils.isAppInstalled(context, adDownloadItem.getPackageName()) && !ZhikeDownloadHelper.isDownloaded(adDownloadItem.getDownloadUrl())) {
                preDownloadList.add(adDownloadItem);
                preDownloadBuilder.append("pkgName : ");
                preDownloadBuilder.append(adDownloadItem.getPackageName());
                preDownloadBuilder.append("url : ");
                preDownloadBuilder.append(adDownloadItem.getDownloadUrl());
                preDownloadBuilder.append("===============");
            } else {
                LogUtils.logw(null, "skip download name : " + adDownloadItem.getPackageName());
            }
        }
        LogUtils.logw(null, "preDownload count limit : " + downloadCount + " , all list: " + allBuilder.toString());
        // An empty input list, or one with every item filtered out, ends here without starting
        // anything.
        if (preDownloadList.size() == 0) {
            LogUtils.logw(null, "empty preDownload list after filter and return");
            return;
        }
        LogUtils.logi(null, "preDownload list size : " + preDownloadList.size() + " after filter : " + preDownloadBuilder.toString());
        // One listener instance serves the whole chain. index points at the item whose download
        // just finished, so callbacks must arrive in order, one per started task.
        BaseDownloadTask.FinishListener finishListener = new BaseDownloadTask.FinishListener() {
            private int index = 0;

            @Override
            public void over(BaseDownloadTask task) {
                // Detaches itself from the finished task before being handed to the next one.
                task.removeFinishListener(this);
                task.setListener(null);
                // A non-null getTag(999) result is reported as a failure. Either way, the chain
                // moves on to the next item.
                if (task.getTag(999) != null) {
                    LogUtils.loge(null, "preDownload index : " + index + " fail : name " + task.getTag() + " , path : " + task.getPath());
                    AdDownloadItem adDownloadItem = preDownloadList.get(index);
                    reportDownloadState("下载失败", adDownloadItem);
                } else {
                    LogUtils.logi(null, "preDownload index : " + index + " success : name " + task.getTag() + " , path : " + task.getPath());
                    AdDownloadItem adDownloadItem = preDownloadList.get(index);
                    reportDownloadState("下载完成", adDownloadItem);
                }
                // Advances to the next item; after the last one, the chain ends with only a log
                // line.
                index++;
                if (index < preDownloadList.size()) {
                    AdDownloadItem adDownloadItem = preDownloadList.get(index);
                    LogUtils.logi(null, "start preDownload index " + index + " : pkg " + adDownloadItem.getPackageName() + " , url : " + adDownloadItem.getDownloadUrl());
                    reportDownloadState("开始下载", adDownloadItem);
                    ZhikeDownloadHelper.getInstance(context).preDownload(adDownloadItem.getDownloadUrl(), adDownloadItem.getPackageName(), this);
                } else {
                    LogUtils.logi(null, "preDownload index success : " + index + " and finish download list");
                }
            }
        };

        // Starts the chain with the first chosen item; the listener starts the rest.
        AdDownloadItem adDownloadItem = preDownloadList.get(0);
        LogUtils.logi(null, "start preDownload index 0 : pkg " + adDownloadItem.getPackageName() + " , url : " + adDownloadItem.getDownloadUrl());
        ZhikeDownloadHelper.getInstance(context).preDownload(adDownloadItem.getDownloadUrl(), adDownloadItem.getPackageName(), finishListener);
    }

    /**
     * Sends a pre-download state event with the item's ad id, source, type and package name. Any
     * exception is swallowed, so reporting cannot stop the pre-download chain.
     */
    public void reportDownloadState(String downloadState, AdDownloadItem adDownloadItem) {
        try {
            Map<String, Object> eventData = new HashMap<>();
            eventData.put("adDownState", downloadState);
            eventData.put("ad_app_pkg_name", adDownloadItem.getPackageName());
            EventTracker.getInstance(context).trackPreDownload(String.valueOf(adDownloadItem.getAdId()), adDownloadItem.getAdSource(), adDownloadItem.getAdType(), eventData);
        } catch (Exception e) {

        }
    }

    /**
     * Ad plans keyed by package name; ConcurrentHashMap rejects null keys, so a null package name
     * throws in putAdPlan or handleInstallSuccess.
     */
    private Map<String, AdPlanDto> adPlans = new ConcurrentHashMap<>();

    /**
     * A later plan for the same package replaces the earlier one.
     */
    public void putAdPlan(String packageName, AdPlanDto adPlanDto) {
        adPlans.put(packageName, adPlanDto);
    }

    /**
     * Returns true and reports an install event only when a plan was stored for the package; plans
     * are not removed here, so repeated calls keep returning true.
     */
    public boolean handleInstallSuccess(String packageName) {
        if (adPlans.get(packageName) != null) {
            trackInstallEvent("安装成功", packageName);
            return true;
        } else {
            return false;
        }
    }

    public void trackDownloadEvent(String eventName, String packageName) {
    }

    public void trackInstallEvent(String eventName, String packageName) {
    }
}
