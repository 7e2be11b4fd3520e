package unnamed;

import android.content.Context;

import c.x.s.InsideGuideService;
import c.x.s.ig.InsideGuideInstallActivity;

import com.android.volley.Response;
import com.xmiles.sceneadsdk.base.services.function.insideguide.InsideGuideDetail;
import com.xmiles.sceneadsdk.base.services.function.insideguide.InsideGuideDownloadListener;
import com.xmiles.sceneadsdk.base.utils.device.AppUtils;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The inside guide's state: the guide config from the SDK back end, the app it guides to (the first
 * configured app not installed), that app's APK download, the install (through the prompt when the
 * config asks for one) within the config's limits, and the attribution.
 */
public final class InsideGuideHelper {
    private static final String TAG = InsideGuideService.TAG;
    private static volatile InsideGuideHelper instance;

    private final Context context;
    private volatile GuideConfig config;
    private volatile GuideDownloadItem current;
    private InsideGuideDownloadListener downloadListener;
    private boolean foreground;

    public static InsideGuideHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (InsideGuideHelper.class) {
                if (instance == null) {
                    instance = new InsideGuideHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private InsideGuideHelper(Context context) {
        this.context = context;
        new AppInstallReceiver().register(context);
        new GuideConfigRequest(context).requestConfig(new Response.Listener<GuideConfig>() {
            @Override
            public void onResponse(GuideConfig response) {
                onConfig(response);
            }
        });
    }

    /** A new config picks the app to guide to; an open guide downloads it at once. */
    private void onConfig(GuideConfig guideConfig) {
        config = guideConfig;
        current = null;
        if (guideConfig.getDownloadLinks() != null) {
            for (GuideDownloadItem item : guideConfig.getDownloadLinks()) {
                if (!AppUtils.isAppInstalled(context, item.getPackageName())) {
                    current = item;
                    QuitAppDownloadHelper.setDownloadImage(context, item.getBannerUrl());
                    break;
                }
            }
        }
        LogUtils.logd(TAG, "config open " + guideConfig.isOpen() + ", guide to " + getCurrentPackageName());
        if (guideConfig.isOpen()) {
            download();
        }
    }

    public GuideConfig getConfig() {
        return config;
    }

    public InsideGuideDetail getCurrentDetail() {
        return current;
    }

    public String getCurrentPackageName() {
        GuideDownloadItem item = current;
        return item == null ? null : item.getPackageName();
    }

    public List<InsideGuideDetail> guideList() {
        GuideConfig guideConfig = config;
        List<InsideGuideDetail> list = new ArrayList<>();
        if (guideConfig != null && guideConfig.getDownloadLinks() != null) {
            list.addAll(guideConfig.getDownloadLinks());
        }
        return list;
    }

    public void setDownloadListener(InsideGuideDownloadListener listener) {
        downloadListener = listener;
    }

    /** Downloads the guided app's APK into the app's external files, on a work thread. */
    public void download() {
        final GuideDownloadItem item = current;
        if (item == null || item.isDownloadFinish()) {
            return;
        }
        ThreadUtils.runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                File dir = new File(context.getExternalFilesDir(null), "inside_guide");
                File apk = new File(dir, item.getPackageName() + ".apk");
                try {
                    dir.mkdirs();
                    HttpURLConnection connection = (HttpURLConnection) new URL(item.getUrl()).openConnection();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    LogUtils.loge(TAG, e);
                    apk.delete();
                    return;
                }
                item.setLocalPath(apk.getAbsolutePath());
                GuideStatEvent.create()
                        .withExitState(GuideStatEvent.STAT_LABEL_G)
                        .withDownName(item.getPackageName())
                        .withDownTime(System.currentTimeMillis() - start)
                        .send();
            }
        });
    }

    /**
     * Installs the downloaded app: through the install prompt when the config asks for a
     * confirmation, else straight to the system installer. At most popLimitedCount a day, and
     * popIntervalSecond apart.
     */
    public void install(String trigger) {
        GuideConfig guideConfig = config;
        GuideDownloadItem item = current;
        if (guideConfig == null || item == null || !item.isDownloadFinish()) {
            LogUtils.logd(TAG, "install " + trigger + ": nothing downloaded");
            return;
        }
        QuitAppDownloadHelper.resetIfExpired(context);
        long now = System.currentTimeMillis();
        if (QuitAppDownloadHelper.getCostNum(context) >= guideConfig.getPopLimitedCount()
                || now - QuitAppDownloadHelper.getCurrInstallTime(context) < guideConfig.getPopIntervalSecond() * 1000L) {
            LogUtils.logd(TAG, "install " + trigger + ": over the limits");
            return;
        }
        QuitAppDownloadHelper.incrementCostNum(context);
        QuitAppDownloadHelper.setCurrInstallTime(context, now);
        if (guideConfig.isPopConfirm()) {
            GuideStatEvent.create().withExitState(GuideStatEvent.STAT_LABEL_B)
                    .withGuideEnter(trigger).withDownName(item.getPackageName()).send();
            InsideGuideInstallActivity.guideInstallApp(context, item.getLocalPath(), trigger);
        } else {
            GuideStatEvent.create().withExitState(GuideStatEvent.STAT_LABEL_A)
                    .withGuideEnter(trigger).withDownName(item.getPackageName()).send();
            guideConfig.setInstallEntry(trigger);
            recordDetail(item);
            AppUtils.installApk(context, new File(item.getLocalPath()));
        }
    }

    /** The app sent to the installer: its install is attributed to the guide. */
    public void recordDetail(InsideGuideDetail detail) {
        if (detail != null) {
            guideAttribution(detail);
        }
    }

    public void guideAttribution(InsideGuideDetail detail) {
        if (detail instanceof GuideDownloadItem) {
            GuideDownloadItem item = (GuideDownloadItem) detail;
            new MonitorLinkRequest(context).reportDerivative(item.getChannel(), item.getProductId(), item.getCallbackUrl());
        }
    }

    /** The count of started activities: when it falls to 0 the app is left, which the exit guide follows. */
    public void onAppStatusChange(int startedCount) {
        boolean wasForeground = foreground;
        foreground = startedCount > 0;
        GuideConfig guideConfig = config;
        if (wasForeground && !foreground && guideConfig != null && guideConfig.isGuidExit()) {
            install(GuideStatEvent.STAT_LABEL_D);
        }
    }
}
