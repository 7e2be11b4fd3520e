package com.xmiles.sceneadsdk.adcore.ad.loader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xmiles.sceneadsdk.adcore.ad.view.style.INativeAdRender;
import com.xmiles.sceneadsdk.adcore.config.SdkConfigService;
import com.xmiles.sceneadsdk.adcore.ad.view.style.NativeAdRender;
import com.xmiles.sceneadsdk.adcore.core.AdWorker;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

import unnamed.AdStatisticsReporter;
import unnamed.BehaviorManager;

/**
 * Loads and shows one ad of one network for one position. The AdWorker runs a position's loaders
 * in the config's order: load() starts loadAfterInit(); the loader then calls adListener.onAdLoaded()
 * or loadNext(), which hands the position to the next loader. show() runs doShow().
 */
public abstract class AdLoader {
    /**
     * Log tag for every load and show message of the loaders.
     */
    public static String AD_LOG_TAG = "xmscenesdk_AD_LOAD";
    /** Milliseconds a loader may take before the worker moves on, when the config names none. */
    public static final long DEFAULT_TIMEOUT = 10_000;

    protected Context context;
    protected Application application;
    protected IAdListener adListener;
    protected AdWorkerParams params;
    /** The network's code id. */
    protected String positionId;
    protected String portionId;
    protected String portionId2;
    /** The SDK's own position id, the one the caller asked for. */
    protected String sceneAdId;
    protected PositionConfigBean.PositionConfigItem positionConfigItem;
    protected int adType;
    protected int property;
    protected long bestWaiting;
    protected NativeAd<?> nativeAdData;
    /**
     * volatile because the timeout sets it on the main thread while network callbacks may read it
     * on another thread.
     */
    protected volatile boolean isTimeOut;
    protected String biddingToken;
    protected String winNoticeUrl;
    protected String lossNoticeUrl;
    protected Double curADSourceEcpmPrice;
    protected AdLoader winningLoader;
    protected boolean mIsClick;
    protected boolean mIsNotifyShowEvent;
    protected StatisticsAdBean mStatisticsAdBean;

    private final AdSource source;
    /**
     * A fresh id per loader. The statistics bean and the reward callback extra data both carry it,
     * so the two can be matched.
     */
    private final String sessionId = UUID.randomUUID().toString();
    /**
     * Bound to the main looper, so the timeout runs on the main thread whatever thread load() is
     * called on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance, so resetLoadAdTimeOutHandler removes exactly the timeout that was
     * posted.
     */
    private final Runnable timeoutTask = this::onLoadTimeout;
    private AdWorker targetWorker;
    private INativeAdRender nativeAdRender;
    /**
     * Set once under the loader's lock. loadNext therefore passes the position on at most once,
     * whichever of failure, error or timeout comes first.
     */
    private boolean loadNextCalled;
    private boolean loaded;
    private boolean shown;
    private boolean destroyed;
    private boolean bidWon;
    /** Times the cache pool handed this loader out. */
    private int cacheQuoteCount;
    private boolean vADPosIdRequest;
    private boolean highEcpmPoolCache;

    protected AdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                       IAdListener listener, AdWorkerParams params, String sceneAdId) {
        this.context = context;
        // A null context leaves application null. Otherwise the application context is cast to
        // Application.
        this.application = context != null ? (Application) context.getApplicationContext() : null;
        this.source = source;
        this.positionConfigItem = positionConfigItem;
        this.adListener = listener;
        this.params = params;
        this.sceneAdId = sceneAdId;
        if (positionConfigItem != null) {
            positionId = positionConfigItem.getAdId();
            // positionId and portionId both start as the config's ad id.
            portionId = positionConfigItem.getAdId();
            portionId2 = positionConfigItem.getAdId2();
            adType = positionConfigItem.getAdType();
            property = positionConfigItem.getProperty();
            bestWaiting = positionConfigItem.getBestWaiting();
        }
        // The bean is filled in the constructor, so a load failure reported before any success
        // still carries the ids and the session.
        mStatisticsAdBean = new StatisticsAdBean();
        mStatisticsAdBean.setPositionId(sceneAdId);
        mStatisticsAdBean.setPlacementId(positionId);
        mStatisticsAdBean.setSourceId(source != null ? source.getSourceType() : null);
        mStatisticsAdBean.setSessionId(sessionId);
        mStatisticsAdBean.setAdPosId(sceneAdId);
        mStatisticsAdBean.setStgType("");
        mStatisticsAdBean.setSourceRequestUpload(true);
        if (positionConfigItem != null) {
            mStatisticsAdBean.setAdEcpm(positionConfigItem.getEcpm());
            mStatisticsAdBean.setPriority(positionConfigItem.getPriority());
            mStatisticsAdBean.setAdStyle(positionConfigItem.getAdStyle());
        }
    }

    // ---- loading ----

    /** Starts loading; the worker calls it when this loader's turn comes. */
    public void load() {
        mStatisticsAdBean.setStartRequestTime(System.currentTimeMillis());
        // The timeout is posted before doLoad, so a network that never calls back still ends in
        // loadNext. A bestWaiting of zero or less means the 10 s default; bestWaiting 3000 gives 3
        // s.
        handler.postDelayed(timeoutTask, bestWaiting > 0 ? bestWaiting : DEFAULT_TIMEOUT);
        // A throw from init or doLoad counts as a load failure. It is reported and the position
        // moves on at once, and loadNext removes the pending timeout.
        try {
            if (source != null) {
                source.initIfNeeded(context);
            }
            doLoad();
        } catch (Throwable e) {
            Log.e(AD_LOG_TAG, "load failed: " + e);
            loadFailStat("load error: " + e);
            loadNext();
        }
    }

    protected void doLoad() {
        loadAfterInit();
    }

    protected abstract void loadAfterInit();

    /** What the network loaders load with; subclasses that load through it override it. */
    protected void loadAd() {
    }

    /** Gives up this loader and passes the position to the next one in the config. */
    protected void loadNext() {
        // The check and set share the lock because the timeout and a network callback may race.
        // Only the first caller goes on, and a destroyed loader never hands the position on.
        synchronized (this) {
            if (loadNextCalled || destroyed) return;
            loadNextCalled = true;
        }
        // Cancels the pending timeout so it cannot fire after the position has moved on.
        resetLoadAdTimeOutHandler();
        // With no worker set, nothing hears the failure and no next loader starts.
        if (targetWorker != null) {
            targetWorker.onLoaderFailed(this);
        }
    }

    private void onLoadTimeout() {
        // A loader that already loaded or gave up is left alone. isTimeOut is set before loadNext,
        // so a late onLoadSucceed is refused.
        if (loaded || loadNextCalled) return;
        isTimeOut = true;
        loadFailStat("load timeout");
        loadNext();
    }

    protected void resetLoadAdTimeOutHandler() {
        handler.removeCallbacks(timeoutTask);
    }

    /** The worker calls this when the loader reports loaded. */
    public boolean onLoadSucceed() {
        // Returns false for a late or repeat success. Success counts only once, and only before
        // failure, timeout or destroy.
        if (loaded || loadNextCalled || isTimeOut || destroyed) return false;
        loaded = true;
        resetLoadAdTimeOutHandler();
        mStatisticsAdBean.setFinishRequestTime(System.currentTimeMillis());
        AdStatisticsReporter.reportAdSourceRequest(mStatisticsAdBean, 200, "success");
        // The advertiser lookup may throw. It is caught so the throw cannot undo a load already
        // counted as success.
        try {
            setAdvertisersEvent();
        } catch (Throwable e) {
            Log.w(AD_LOG_TAG, "advertisers event: " + e);
        }
        return true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isLoadNextCalled() {
        return loadNextCalled;
    }

    // ---- showing ----

    public void show(Activity activity) {
        // shown is set before doShow, so it stays true even when doShow fails.
        shown = true;
        doShow(activity);
    }

    protected abstract void doShow(Activity activity);

    public boolean isShow() {
        return shown;
    }

    /**
     * Returns the same flag as isShow.
     */
    public boolean isHasTransferShow() {
        return shown;
    }

    /** Shows nativeAdData in the banner container through a render. */
    protected void renderNativeView() {
        // Without an ad, params or a banner container, the show fails and is reported, and nothing
        // is drawn.
        if (nativeAdData == null || params == null || params.getBannerContainer() == null) {
            showFailStat("no native ad or container");
            return;
        }
        ViewGroup container = params.getBannerContainer();
        INativeAdRender render = null;
        // A custom factory may return null, and the default NativeAdRender is used then.
        if (params.getCusStyleRenderFactory() != null) {
            render = params.getCusStyleRenderFactory().createRender(adType, context, container, nativeAdData);
        }
        if (render == null) {
            render = wrapperRender(new NativeAdRender(context, container));
        }
        render = wrapperRender(render);
        // A previous, different render is released before the new one is kept. The same render
        // used again is not released.
        if (nativeAdRender != null && nativeAdRender != render) {
            nativeAdRender.release();
        }
        nativeAdRender = render;
        render.setNativeDate(nativeAdData);
        ViewGroup adContainer = render.getAdContainer();
        // The render's container is attached only when it has no parent. Otherwise the banner
        // container keeps its current views.
        if (adContainer != null && adContainer.getParent() == null) {
            container.removeAllViews();
            container.addView(adContainer);
        }
    }

    /** Shows nativeAdData as an interaction (a dialog over the activity). */
    protected void renderNativeInteraction(Activity activity) {
        // With no ad or activity, the show fails and is reported, and no dialog opens.
        if (nativeAdData == null || activity == null) {
            showFailStat("no native ad or activity");
            return;
        }
        new com.xmiles.sceneadsdk.adcore.ad.view.style.InteractionDialog(activity, nativeAdData).show();
    }

    /**
     * Hooks for subclasses to wrap a render, both returning it unchanged here. Java picks this
     * overload for a NativeAdRender argument and the INativeAdRender one otherwise.
     */
    protected NativeAdRender wrapperRender(NativeAdRender render) {
        return render;
    }

    protected INativeAdRender wrapperRender(INativeAdRender render) {
        return render;
    }

    // ---- statistics ----

    protected void loadFailStat(String message) {
        // The finish time is set on failure too, so the request's duration covers failures. -1
        // marks a failed request in the report, as 200 marks success.
        Log.i(AD_LOG_TAG, "load failed, position " + sceneAdId + ", " + getSourceType() + " " + positionId + ": " + message);
        mStatisticsAdBean.setFinishRequestTime(System.currentTimeMillis());
        mStatisticsAdBean.setLoadFailMessage(message);
        if (targetWorker != null) targetWorker.recordFailure(this, message);
        AdStatisticsReporter.reportAdSourceRequest(mStatisticsAdBean, -1, message);
    }

    protected void loadFailStat(int code, String message) {
        // Code 40001 with message "no fill" becomes "40001-no fill".
        loadFailStat(code + "-" + message);
    }

    protected void showFailStat(String message) {
        Log.i(AD_LOG_TAG, "show failed, position " + sceneAdId + ", " + getSourceType() + " " + positionId + ": " + message);
        mStatisticsAdBean.setShowFailMessage(message);
        AdStatisticsReporter.reportAdImpression(mStatisticsAdBean, -1, message);
    }

    /** The ad reached the screen: the impression goes to the statistics, the show to the behaviours. */
    public void showStat() {
        mStatisticsAdBean.setAdType(adKindCode());
        // Time from load finish to impression: finish at 1000 ms and show at 4000 ms give 3000.
        mStatisticsAdBean.setAdImpressionTake(System.currentTimeMillis() - mStatisticsAdBean.getFinishRequestTime());
        // The show is recorded before today's count is read.
        SdkConfigService.recordShow();
        mStatisticsAdBean.setTodayImpTimes(new SdkConfigService().getAdShowTimes(context));
        AdStatisticsReporter.reportAdImpression(mStatisticsAdBean, 200, "success");
        BehaviorManager.getInstance().onAdShow(this);
    }

    public void clickStat() {
        mStatisticsAdBean.setAdClickTake(System.currentTimeMillis() - mStatisticsAdBean.getFinishRequestTime());
        SdkConfigService.recordClick();
        AdStatisticsReporter.reportAdClick(mStatisticsAdBean);
    }

    /** The ad's kind as the statistics number it: 1 reward video, 2 full video, 3 feed, 4 interaction, 5 splash, 6 banner. */
    private int adKindCode() {
        switch (getAdSourceType()) {
            case REWARD_VIDEO: return 1;
            case FULL_VIDEO: return 2;
            case FEED: return 3;
            case INTERACTION: return 4;
            case SPLASH: return 5;
            case BANNER: return 6;
            // Kinds outside the six, such as OTHER, report 0.
            default: return 0;
        }
    }

    protected void debugToast(String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /** Hook for loaders that can read who the advertiser is; the result lands in the statistics bean. */
    protected void setAdvertisersEvent() {
    }

    protected Object getAdvertisersInformation() throws Throwable {
        return null;
    }

    public StatisticsAdBean getStatisticsAdBean() {
        return mStatisticsAdBean;
    }

    // ---- price ----

    public void setCurADSourceEcpmPrice(Double price) {
        curADSourceEcpmPrice = price;
        // A null price leaves the bean's eCPM as it was, while getEcpm falls back to the config.
        if (price != null) mStatisticsAdBean.setAdEcpm(price);
    }

    public double getEcpm() {
        // A set price wins over the config's eCPM. With neither, the eCPM is 0.
        if (curADSourceEcpmPrice != null) return curADSourceEcpmPrice;
        return positionConfigItem != null ? positionConfigItem.getEcpm() : 0;
    }

    public double getEcpmByProperty() {
        return getEcpm();
    }

    /** A bidding source gets its price from the network before it loads. */
    public boolean isBiddingMode() {
        return property == 5;
    }

    protected void onBidResult(String bidId, Double price, String winUrl, String lossUrl) {
        biddingToken = bidId;
        winNoticeUrl = winUrl;
        lossNoticeUrl = lossUrl;
        setCurADSourceEcpmPrice(price);
    }

    protected void biddingECPMWin(AdLoader loser) {
        bidWon = true;
        onBidWin();
    }

    protected void biddingECPMLoss(AdLoader winner) {
        winningLoader = winner;
        onBidFail();
    }

    /**
     * The worker's word once the position's ad shows: a loader that bid hears that it won (unless its
     * own show told it already) or that it lost to the winner, when it holds a price.
     */
    public void notifyBiddingResult(AdLoader winner) {
        // Non-bidding loaders ignore the result, and a loser that holds no price hears nothing.
        if (!isBiddingMode()) return;
        if (winner == this) {
            if (!bidWon) biddingECPMWin(null);
        } else if (curADSourceEcpmPrice != null) {
            biddingECPMLoss(winner);
        }
    }

    protected void onBidWin() {
    }

    protected void onBidFail() {
    }

    // ---- what the worker and the loaders ask ----

    public AdSource getSource() {
        return source;
    }

    private String getSourceType() {
        return source != null ? source.getSourceType() : null;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getSceneAdId() {
        return sceneAdId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getPositionType() {
        return adType;
    }

    public PositionConfigBean.PositionConfigItem getPositionConfigItem() {
        return positionConfigItem;
    }

    public NativeAd<?> getNativeADData() {
        return nativeAdData;
    }

    protected AdSourceType getAdSourceType() {
        return AdSourceType.OTHER;
    }

    /** The kind of ad, for callers outside the loader package. */
    public AdSourceType getSourceKind() {
        return getAdSourceType();
    }

    protected boolean isVideo() {
        return false;
    }

    /** A loaded ad may wait in the cache pool; a loader whose ad cannot overrides this. */
    public boolean isSupportCache() {
        return true;
    }

    public boolean isSupportPreLoad() {
        return false;
    }

    public boolean isSupportCalculateECPM() {
        return false;
    }

    public AdWorker getTargetWorker() {
        return targetWorker;
    }

    public void setTargetWorker(AdWorker targetWorker) {
        this.targetWorker = targetWorker;
    }

    public AdLoader getSucceedLoader() {
        // null until onLoadSucceed has accepted a load.
        return loaded ? this : null;
    }

    // ---- the cache pool (AdCachePool) ----

    /** The loader as the cache pool keeps it: a loaded loader is kept as it is. */
    public AdLoader toCache() {
        return this;
    }

    public void addCacheQuoteCount() {
        cacheQuoteCount++;
    }

    /** Cached for a request of a virtual ad position. */
    public void setVADPosIdRequest() {
        vADPosIdRequest = true;
    }

    /** Cached in the high-eCPM pool. */
    public void setHighEcpmPoolCache() {
        highEcpmPoolCache = true;
    }

    /** The loader's place in its pool's show order, for the statistics. */
    public void setImpressionOrder(int order) {
        mStatisticsAdBean.setImpressionOrder(order);
    }

    /** The user id a rewarded ad's server callback names. */
    protected String makeRewardCallbackUserid() {
        // The user id is the device's ANDROID_ID. context must not be null here, since it is
        // dereferenced directly.
        return android.provider.Settings.Secure.getString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
    }

    /** The extra data (a JSON object) a rewarded ad's server callback carries. */
    protected String makeRewardCallbackExtraData() {
        JSONObject extra = new JSONObject();
        // A JSONException is ignored and the extra data holds whatever was put before it. A null
        // value adds no key, so an unknown source leaves out sourceId.
        try {
            extra.put("sceneAdId", sceneAdId);
            extra.put("sessionId", sessionId);
            extra.put("sourceId", getSourceType());
            extra.put("placementId", positionId);
        } catch (JSONException ignored) {
        }
        return extra.toString();
    }

    // ---- life ----

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onStop() {
    }

    protected void onDestroy() {
    }

    public void destroy() {
        // destroyed is set first, so a later loadNext or onLoadSucceed does nothing. The timeout
        // is cancelled before the subclass cleans up.
        destroyed = true;
        resetLoadAdTimeOutHandler();
        onDestroy();
        if (nativeAdRender != null) {
            nativeAdRender.release();
            nativeAdRender = null;
        }
        // With the ad dropped, a renderNativeView after destroy fails and reports instead of
        // drawing.
        nativeAdData = null;
    }
}
