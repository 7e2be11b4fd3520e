package com.xmiles.sceneadsdk.adcore.core;

import com.xmiles.sceneadsdk.adcore.logout.IBeforeLogoutHint;
import com.xmiles.sceneadsdk.base.common.statistics.IThirdPartyStatistics;
import com.xmiles.sceneadsdk.keeplive.KeepLiveNotice;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The ad SDK's start-up parameters, built with {@link #builder()}. Each builder method is named after
 * the field it sets; its caller is ChannelSdkInitializer.getAdParams.
 * Flags whose meaning the caller does not state keep a name after their builder method.
 */
public final class SceneAdParams {
    /** Network mode of the SDK back end: 0 test, 1 production, 2 click host, 3 dev. */
    public static final int NET_MODE_TEST = 0;
    /**
     * Only test and production have constants here. Modes 2 and 3 are bare numbers.
     */
    public static final int NET_MODE_PRODUCTION = 1;

    private boolean debug;
    /**
     * Production unless the builder sets another mode. SceneAdSdk.getNetMode() also gives
     * production when no parameters are set.
     */
    private int netMode = NET_MODE_PRODUCTION;
    private String channel;
    private String statisticsChannel;
    private String appName;
    private String channelExtra;
    private int appPlatform;
    private String userIdentify;
    private SceneAdSdk.UserIdChangeListener userIdChangeListener;
    private RequestHeaderExtraSupplier requestHeaderExtra;
    private String wxAppId;
    private String prdid;
    private String partnerId;
    private String sdkChannelId;
    private String appKey;
    private String adSlotId;
    private String appSecret;
    private String channelKey;
    private String umengAppKey;
    private String planId;
    private String deviceKey;
    private String rsaPublicKey;
    private String signFlag;
    private String reportId;
    private String currencyName;
    /**
     * Only the class is kept. SceneAdSdk.init makes one instance with newInstance(), so the class
     * needs a public no-argument constructor.
     */
    private Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass;
    /**
     * A new instance is made by newInstance() each time SceneAdSdk.openLogoutPage runs, so it
     * needs a public no-argument constructor.
     */
    private Class<? extends IBeforeLogoutHint> beforeLogoutHintClass;
    private int notificationIcon;
    /**
     * A Kotlin function taking an Integer and a String and returning Unit.
     */
    private Function2<? super Integer, ? super String, Unit> uuidCallback;
    private KeepLiveNotice.Listener keepLiveNoticeListener;
    private Class<?> mainActivityClass;
    private boolean supportGroupPackages;
    /** Flags set by the caller without a stated meaning, named after their builder method. */
    private boolean flagElse3;
    private boolean flagThis3;
    private boolean flagCatch3;
    private boolean flagNew4;
    private boolean flagCase3;
    private boolean flagIf6;
    private boolean flagLong3;
    private boolean flagBreak3;

    /**
     * Private so that instances only come from the Builder.
     */
    private SceneAdParams() {
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Getters return what the builder stored. An unset String stays null, and SceneAdSdk gives ""
     * only when there are no parameters at all.
     */
    public boolean isDebug() { return debug; }
    public int getNetMode() { return netMode; }
    public String getChannel() { return channel; }
    public String getStatisticsChannel() { return statisticsChannel; }
    public String getAppName() { return appName; }
    public String getChannelExtra() { return channelExtra; }
    public int getAppPlatform() { return appPlatform; }
    public String getUserIdentify() { return userIdentify; }
    public SceneAdSdk.UserIdChangeListener getUserIdChangeListener() { return userIdChangeListener; }
    public RequestHeaderExtraSupplier getRequestHeaderExtra() { return requestHeaderExtra; }
    public String getWxAppId() { return wxAppId; }
    public String getPrdid() { return prdid; }
    public String getPartnerId() { return partnerId; }
    public String getSdkChannelId() { return sdkChannelId; }
    public String getAppKey() { return appKey; }
    public String getAdSlotId() { return adSlotId; }
    public String getAppSecret() { return appSecret; }
    public String getChannelKey() { return channelKey; }
    public String getUmengAppKey() { return umengAppKey; }
    public String getPlanId() { return planId; }
    public String getDeviceKey() { return deviceKey; }
    public String getRsaPublicKey() { return rsaPublicKey; }
    public String getSignFlag() { return signFlag; }
    public String getReportId() { return reportId; }
    public String getCurrencyName() { return currencyName; }
    public Class<? extends IThirdPartyStatistics> getThirdPartyStatisticsClass() { return thirdPartyStatisticsClass; }
    public Class<? extends IBeforeLogoutHint> getBeforeLogoutHintClass() { return beforeLogoutHintClass; }
    public int getNotificationIcon() { return notificationIcon; }
    public Function2<? super Integer, ? super String, Unit> getUuidCallback() { return uuidCallback; }
    public KeepLiveNotice.Listener getKeepLiveNoticeListener() { return keepLiveNoticeListener; }
    /** No builder method sets it in this app, so it stays null. */
    public Class<?> getMainActivityClass() { return mainActivityClass; }
    /** No builder method sets it in this app, so it stays false. */
    public boolean isSupportGroupPackages() { return supportGroupPackages; }
    public boolean isFlagElse3() { return flagElse3; }
    public boolean isFlagThis3() { return flagThis3; }
    public boolean isFlagCatch3() { return flagCatch3; }
    public boolean isFlagNew4() { return flagNew4; }
    public boolean isFlagCase3() { return flagCase3; }
    public boolean isFlagIf6() { return flagIf6; }
    public boolean isFlagLong3() { return flagLong3; }
    public boolean isFlagBreak3() { return flagBreak3; }

    public static final class Builder {
        /**
         * The builder fills this one instance and build() returns it as is. Setters called after
         * build() still change the built parameters, and calling build() twice gives the same
         * object.
         */
        private final SceneAdParams p = new SceneAdParams();

        /** Debug mode. */
        public Builder debug(boolean debug) { p.debug = debug; return this; }
        /** Net mode: 0 test server, 1 production. */
        public Builder netMode(int netMode) { p.netMode = netMode; return this; }
        /** Channel code. */
        public Builder channel(String channel) { p.channel = channel; return this; }
        /** Statistics channel. */
        public Builder statisticsChannel(String statisticsChannel) { p.statisticsChannel = statisticsChannel; return this; }
        /** The app's display name. */
        public Builder appName(String appName) { p.appName = appName; return this; }
        /** Extra channel field. */
        public Builder channelExtra(String channelExtra) { p.channelExtra = channelExtra; return this; }
        /** Third-party platform. */
        public Builder appPlatform(int appPlatform) { p.appPlatform = appPlatform; return this; }
        /** The outside user's uid. */
        public Builder userIdentify(String userIdentify) { p.userIdentify = userIdentify; return this; }
        /** Listener of uid changes. */
        public Builder userIdChangeListener(SceneAdSdk.UserIdChangeListener listener) { p.userIdChangeListener = listener; return this; }
        /**
         * Sets flagElse3, read with isFlagElse3(). Like the other flag setters it leaves the flag
         * false when never called.
         */
        public Builder else__3(boolean flag) { p.flagElse3 = flag; return this; }
        /** Extra fields added to each request header. */
        public Builder requestHeaderExtra(RequestHeaderExtraSupplier requestHeaderExtra) { p.requestHeaderExtra = requestHeaderExtra; return this; }
        public Builder this__3(boolean flag) { p.flagThis3 = flag; return this; }
        /** WeChat app id. */
        public Builder wxAppId(String wxAppId) { p.wxAppId = wxAppId; return this; }
        /** Product id. */
        public Builder prdid(String prdid) { p.prdid = prdid; return this; }
        /** Partner id. */
        public Builder partnerId(String partnerId) { p.partnerId = partnerId; return this; }
        /** SDK channel id. */
        public Builder sdkChannelId(String sdkChannelId) { p.sdkChannelId = sdkChannelId; return this; }
        /**
         * These keys and ids are stored as given. Nothing here checks for null or empty values.
         */
        public Builder appKey(String appKey) { p.appKey = appKey; return this; }
        public Builder adSlotId(String adSlotId) { p.adSlotId = adSlotId; return this; }
        public Builder appSecret(String appSecret) { p.appSecret = appSecret; return this; }
        public Builder channelKey(String channelKey) { p.channelKey = channelKey; return this; }
        public Builder umengAppKey(String umengAppKey) { p.umengAppKey = umengAppKey; return this; }
        public Builder planId(String planId) { p.planId = planId; return this; }
        public Builder deviceKey(String deviceKey) { p.deviceKey = deviceKey; return this; }
        /** Public key. */
        public Builder rsaPublicKey(String rsaPublicKey) { p.rsaPublicKey = rsaPublicKey; return this; }
        /** Signature flag. */
        public Builder signFlag(String signFlag) { p.signFlag = signFlag; return this; }
        /** Report id. */
        public Builder reportId(String reportId) { p.reportId = reportId; return this; }
        public Builder catch__3(boolean flag) { p.flagCatch3 = flag; return this; }
        /** Name of the in-app currency. */
        public Builder currencyName(String currencyName) { p.currencyName = currencyName; return this; }
        /** Third-party statistics. */
        public Builder thirdPartyStatisticsClass(Class<? extends IThirdPartyStatistics> c) { p.thirdPartyStatisticsClass = c; return this; }
        /** Hint run before logout. */
        public Builder beforeLogoutHintClass(Class<? extends IBeforeLogoutHint> c) { p.beforeLogoutHintClass = c; return this; }
        public Builder new__4(boolean flag) { p.flagNew4 = flag; return this; }
        /** Notification icon. */
        public Builder notificationIcon(int notificationIcon) { p.notificationIcon = notificationIcon; return this; }
        public Builder case__3(boolean flag) { p.flagCase3 = flag; return this; }
        public Builder if__6(boolean flag) { p.flagIf6 = flag; return this; }
        public Builder long__3(boolean flag) { p.flagLong3 = flag; return this; }
        public Builder break__3(boolean flag) { p.flagBreak3 = flag; return this; }
        /** Called back with the user's uuid. */
        public Builder uuidCallback(Function2<? super Integer, ? super String, Unit> uuidCallback) { p.uuidCallback = uuidCallback; return this; }
        /** Keep-live notification listener. */
        public Builder keepLiveNoticeListener(KeepLiveNotice.Listener listener) { p.keepLiveNoticeListener = listener; return this; }

        /** Builds the parameters. */
        public SceneAdParams build() { return p; }
    }
}
