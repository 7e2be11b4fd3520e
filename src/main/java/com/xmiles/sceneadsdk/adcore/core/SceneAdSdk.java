package com.xmiles.sceneadsdk.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.tencent.mmkv.MMKV;
import com.xmiles.sceneadsdk.adcore.config.PositionConfigRequest;
import com.xmiles.sceneadsdk.adcore.logout.IBeforeLogoutHint;
import com.xmiles.sceneadsdk.adcore.web.CommonWebViewActivity;
import com.xmiles.sceneadsdk.base.common.statistics.IThirdPartyStatistics;
import com.xmiles.sceneadsdk.base.net.NetParamsHelper;
import com.xmiles.sceneadsdk.base.net.NetUrlHelper;
import com.xmiles.sceneadsdk.base.services.IModuleInsideGuideService;
import com.xmiles.sceneadsdk.base.services.IUserService;
import com.xmiles.sceneadsdk.base.services.ServiceManager;
import com.xmiles.sceneadsdk.base.utils.MmkvUtils;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;
import com.xmiles.sceneadsdk.deviceActivate.DeviceActivateManager;
import com.xmiles.sceneadsdk.deviceActivate.IDeviceActivateCallback;
import com.xmiles.sceneadsdk.deviceActivate.IPrejudgeNatureCallback;
import com.xmiles.sceneadsdk.encode.EncodeUtils;
import com.xmiles.sceneadsdk.privacyAgreement.PrivacyAgreement;
import com.xmiles.sceneadsdk.support.debug.SdkDebugActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * The ad SDK's entry: start-up (preInit before the privacy agreement, init after it), its
 * parameters, device activation, the privacy agreement, the SDK's pages, and the facts the other
 * parts read (application, top activity, channel, device id, request header).
 */
public final class SceneAdSdk {
    private static final String TAG = "SceneAdSdk";
    /**
     * Name of the MMKV store the lock-screen switch lives in. Renaming it loses the values saved
     * before.
     */
    private static final String STORE = "scenead_sdk_setting";

    /** Listener of changes of the outside user's uid (SceneAdParams.Builder.userIdChangeListener). */
    public interface UserIdChangeListener {
        void onUserIdChanged(String userId);
    }

    /** The SDK's lock-screen switch, kept in the SDK's store. */
    public static final class LockScreen {
        /**
         * Renaming this key loses the saved switch.
         */
        private static final String KEY = "lock_screen_enable";

        private LockScreen() {
        }

        public void setEnable(boolean enable) {
            store().encode(KEY, enable);
            LogUtils.logi(TAG, "lock screen " + (enable ? "enabled" : "disabled"));
        }

        public boolean isEnable() {
            // Enabled until setEnable has stored a value.
            return store().decodeBool(KEY, true);
        }
    }

    private static final LockScreen LOCK_SCREEN = new LockScreen();
    private static final MdidInfo MDID_INFO = new MdidInfo();

    /**
     * Looked up by name so the module can be left out of the app. A missing class is only logged.
     */
    private static final String INSIDE_GUIDE_SERVICE = "c.x.s.InsideGuideService";

    private static Application application;
    private static SceneAdParams params;
    /**
     * Only init sets it, so it stays false after preInit alone.
     */
    private static boolean inited;
    /** The application the activity callbacks are registered on. */
    private static Application lifecycleApp;
    /**
     * Volatile so a change made by disableAndroidId is seen by reads on other threads.
     */
    private static volatile boolean androidIdDisabled;
    private static volatile boolean imeiDisabled;
    /**
     * Weak so the SDK does not keep a finished activity alive. get() may return null.
     */
    private static WeakReference<Activity> topActivity = new WeakReference<>(null);
    private static String startFrom;
    private static boolean installReceiverRegistered;
    private static IThirdPartyStatistics thirdPartyStatistics;

    private SceneAdSdk() {
    }

    /**
     * Start-up before the privacy agreement: keeps the parameters and loads the inside guide, which
     * counts the started activities from here, before the first one starts.
     */
    public static void preInit(Application app, SceneAdParams sceneAdParams) {
        setUp(app, sceneAdParams);
        loadInsideGuide(app);
        LogUtils.logi(TAG, "preInit, prdid " + sceneAdParams.getPrdid());
    }

    /** Full start-up, after the privacy agreement. */
    public static void init(Application app, SceneAdParams sceneAdParams) {
        setUp(app, sceneAdParams);
        // Set before the rest of start-up, so isInited() is true even if a later step throws.
        inited = true;
        Class<? extends IThirdPartyStatistics> statistics = sceneAdParams.getThirdPartyStatisticsClass();
        if (statistics != null) {
            try {
                // A reflective failure is logged and getThirdPartyStatistics() stays null.
                thirdPartyStatistics = statistics.newInstance();
            } catch (ReflectiveOperationException e) {
                LogUtils.loge(TAG, e);
            }
        }
        // The cached statistics go up when the app goes to the background.
        com.xmiles.sceneadsdk.statistics.StatisticsManager.getInstance(app).registerLifecycleCallbacks();
        // The app offers' downloader (FileDownloader) takes the context before its first task.
        com.liulishuo.filedownloader.FileDownloader.setup(app);
        // preInit may have loaded it already. loadInsideGuide returns at once then.
        loadInsideGuide(app);
        // The user account: registered as the user service, logged in once so the server gives its attribution time.
        unnamed.WxAccountManager account = new unnamed.WxAccountManager(app);
        ServiceManager.registerService(IUserService.class, account);
        account.login(null, null);
        LogUtils.logi(TAG, "init, prdid " + sceneAdParams.getPrdid() + ", channel " + sceneAdParams.getChannel());
    }

    /** The inside-guide module, when it is in the app: made by name, started and registered as its service. */
    private static void loadInsideGuide(Application app) {
        // Registered once, so init after preInit keeps the first instance.
        if (ServiceManager.getService(IModuleInsideGuideService.class) != null) {
            return;
        }
        try {
            IModuleInsideGuideService insideGuide =
                    (IModuleInsideGuideService) Class.forName(INSIDE_GUIDE_SERVICE).newInstance();
            insideGuide.init(app);
            ServiceManager.registerService(IModuleInsideGuideService.class, insideGuide);
        } catch (ReflectiveOperationException e) {
            LogUtils.logw(TAG, "no inside guide: " + e);
        }
    }

    /**
     * Synchronized so that calls from two threads do not both register callbacks. A later call
     * replaces the application and parameters, but callbacks are added only once per distinct
     * application.
     */
    private static synchronized void setUp(Application app, SceneAdParams sceneAdParams) {
        application = app;
        params = sceneAdParams;
        if (lifecycleApp != app) {
            lifecycleApp = app;
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { topActivity = new WeakReference<>(activity); }
                @Override public void onActivityStarted(Activity activity) { }
                @Override public void onActivityResumed(Activity activity) { topActivity = new WeakReference<>(activity); }
                @Override public void onActivityPaused(Activity activity) { }
                @Override public void onActivityStopped(Activity activity) { }
                @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
                // Clears only if the destroyed activity is still the one kept, so a newer top
                // activity stays.
                @Override public void onActivityDestroyed(Activity activity) {
                    if (topActivity.get() == activity) topActivity = new WeakReference<>(null);
                }
            });
        }
    }

    public static boolean isInited() {
        return inited;
    }

    public static Application getApplication() {
        return application;
    }

    public static SceneAdParams getParams() {
        return params;
    }

    public static boolean isDebug() {
        // False before start-up, when there are no parameters.
        return params != null && params.isDebug();
    }

    /** Whether the SDK talks to its test server (net mode 0). */
    public static boolean isTest() {
        return params != null && params.getNetMode() == SceneAdParams.NET_MODE_TEST;
    }

    public static int getNetMode() {
        return params == null ? SceneAdParams.NET_MODE_PRODUCTION : params.getNetMode();
    }

    public static String getPrdid() {
        // "" only when there are no parameters. An unset prdid is still returned as null.
        return params == null ? "" : params.getPrdid();
    }

    /** The channel the app was built with. */
    public static String getCurChannel() {
        return params == null ? "" : params.getChannel();
    }

    /** The channel device activation reported, or "" before that. */
    public static String getActivityChannel() {
        return DeviceActivateManager.getInstance().getActivityChannel();
    }

    public static Activity getTopActivity() {
        return topActivity.get();
    }

    public static MdidInfo getMdidInfo() {
        return MDID_INFO;
    }

    public static IThirdPartyStatistics getThirdPartyStatistics() {
        return thirdPartyStatistics;
    }

    /** Android ID and IMEI reads are blocked (true) or allowed (false). */
    public static void disableAndroidId(Application app, boolean disable) {
        // One flag sets both Android ID and IMEI.
        disableAndroidId(app, disable, disable);
    }

    /** Android ID reads are blocked by disableAndroidId, IMEI reads by disableImei. */
    public static void disableAndroidId(Application app, boolean disableAndroidId, boolean disableImei) {
        // Keeps the application only if none is stored, so this may run before preInit without
        // being overwritten later.
        if (application == null) application = app;
        androidIdDisabled = disableAndroidId;
        imeiDisabled = disableImei;
    }

    public static boolean isAndroidIdDisabled() {
        return androidIdDisabled;
    }

    public static boolean isImeiDisabled() {
        return imeiDisabled;
    }

    public static LockScreen lockScreen() {
        return LOCK_SCREEN;
    }

    /** Asks the SDK back end before the agreement whether this install is a nature (organic) one. */
    public static void prejudgeNatureChannel(IPrejudgeNatureCallback callback) {
        DeviceActivateManager.getInstance().prejudgeNatureChannel(callback);
    }

    /** Activates the device with the SDK back end; the answer carries the channel and the nature flag. */
    public static void deviceActivate(int activateType, IDeviceActivateCallback callback) {
        DeviceActivateManager.getInstance().deviceActivate(activateType, callback);
    }

    /** Shows the privacy agreement unless it was agreed before. */
    public static void checkPrivacyAgreement(Activity activity, com.xmiles.sceneadsdk.privacyAgreement.PrivacyCallback callback) {
        PrivacyAgreement.check(activity, callback);
    }

    /** Loads the ads of the positions the SDK back end names for preloading into the ad cache pool. */
    public static void preLoadAd() {
        Activity top = getTopActivity();
        // Falls back to the application when no activity is kept. Before start-up both are null.
        Context context = top != null ? top : application;
        PositionConfigRequest.requestPreload(context, positions -> {
            // Each position is preloaded in turn with the same context.
            for (String position : positions) AdWorker.preload(context, position);
        });
    }

    /** Runs the app's before-logout hint, then opens the SDK's logout page. */
    public static void openLogoutPage(Activity activity) {
        Class<? extends IBeforeLogoutHint> hint = params == null ? null : params.getBeforeLogoutHintClass();
        if (hint != null) {
            try {
                // A new hint instance runs on the caller's thread before the page is started. A
                // reflective failure only skips the hint.
                hint.newInstance().run();
            } catch (ReflectiveOperationException e) {
                LogUtils.loge(TAG, e);
            }
        }
        Intent intent = new Intent(activity, CommonWebViewActivity.class);
        intent.putExtra(CommonWebViewActivity.KEY_HTML_URL, NetUrlHelper.getLogoutPageUrl());
        activity.startActivity(intent);
    }

    public static void openDebugPage(Activity activity) {
        activity.startActivity(new Intent(activity, SdkDebugActivity.class));
    }

    /** The device id: the Android ID where allowed, else an id made once and kept. */
    public static String getDeviceId(Context context) {
        return NetParamsHelper.getDeviceId(context);
    }

    /** The SDK's request header. */
    public static JSONObject getRequestHeader() {
        return NetParamsHelper.getRequestHeader(application);
    }

    /** The request header, encoded as the SDK puts it in a URL. */
    public static String createRequestHeaderStr(Context context) {
        return EncodeUtils.encode(NetParamsHelper.getRequestHeader(context).toString());
    }

    /** A request body for the SDK back end: {data, timestamp, signature}. */
    public static String signRequestBody(String data) {
        JSONObject body = new JSONObject();
        try {
            body.put("data", data);
            // Milliseconds since the epoch.
            body.put("timestamp", System.currentTimeMillis());
            // Order matters: sign() sees only data and timestamp, so the signature must be added
            // last.
            body.put("signature", EncodeUtils.sign(body));
        } catch (JSONException e) {
            // Rethrown unchecked, so callers handle no checked exception.
            throw new IllegalStateException(e);
        }
        return body.toString();
    }

    /** Opens an SDK page from its launch JSON through unnamed.LaunchHelper's launch chain. */
    public static void launch(Context context, String launchParams) {
        unnamed.LaunchHelper.launch(context, launchParams);
    }

    /** Tells the reward download tasks of each app installed from now on (once a process). */
    public static synchronized void registerInstallReceiver() {
        // Guarded so repeated calls add one receiver. Synchronized so two threads cannot both
        // register.
        if (installReceiverRegistered) {
            return;
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // ACTION_PACKAGE_ADDED carries the package as a package: URI, and the filter matches it
        // only with this scheme.
        filter.addDataScheme("package");
        // Needs preInit, init or disableAndroidId first, because application is null before that.
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // For package:com.example.app, getSchemeSpecificPart() gives com.example.app.
                unnamed.RewardDownloadManager.getInstance().onPackageInstalled(intent.getData().getSchemeSpecificPart());
            }
        }, filter);
        // Set only after registering, so a failed registration leaves it false and a later call
        // tries again.
        installReceiverRegistered = true;
    }

    /** Where the current session was started from (a launch parameter). */
    public static void setStartFrom(String from) {
        startFrom = from;
    }

    public static String getStartFrom() {
        return startFrom;
    }

    /** Uploads one user behaviour (code and value) to the SDK back end. */
    public static void triggerBehavior(int code, String value) {
        com.xmiles.sceneadsdk.deviceActivate.BehaviorUploader.getInstance().upload(code, value);
    }

    static MMKV store() {
        return MmkvUtils.getMmkv(STORE);
    }
}
