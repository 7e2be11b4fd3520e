package com.xmiles.sceneadsdk.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xmiles.sceneadsdk.adcore.ad.data.AdInfo;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.config.PositionConfigRequest;
import com.xmiles.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.xmiles.sceneadsdk.baiducore.BaiduSource;
import com.xmiles.sceneadsdk.base.common.ad.SceneAdRequest;
import com.xmiles.sceneadsdk.bingomobicore.BingomobiSource;
import com.xmiles.sceneadsdk.csjcore.CSJSource;
import com.xmiles.sceneadsdk.iqiyicore.IqiyiSource;
import com.xmiles.sceneadsdk.kuaishoucore.KuaiShouSource;
import com.xmiles.sceneadsdk.sigmobcore.SigmobSource;
import com.xmiles.sceneadsdk.gdtcore.GDTSource;
import com.xmiles.sceneadsdk.hudongcore.HuDongSource;
import com.xmiles.sceneadsdk.mobvistacore.mobvistaSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AdCachePool;

/**
 * Loads and shows the ad of one position. load() asks the SDK back end for the position's config,
 * makes a loader for each of its sources (through the source's network), and tries them in the
 * config's order until one loads; show() shows the one that loaded. A position's ad that was
 * preloaded into AdCachePool is taken from there instead.
 */
public class AdWorker {
    private static final String TAG = "xmscenesdk_AdWorker";
    /** One source per network and app id, so each network's SDK starts once. */
    private static final Map<String, AdSource> SOURCES = new HashMap<>();

    private final Context context;
    private final SceneAdRequest request;
    private final AdWorkerParams params;
    private IAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AdLoader> loaders = new ArrayList<>();
    private final StringBuilder failures = new StringBuilder();
    private int current = -1;
    private AdLoader succeedLoader;
    private boolean loading;
    private boolean destroyed;

    public AdWorker(Context context, SceneAdRequest request) {
        this(context, request, null, null);
    }

    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params) {
        this(context, request, params, null);
    }

    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params, IAdListener listener) {
        this.context = context;
        this.request = request;
        this.params = params != null ? params : new AdWorkerParams();
        this.listener = listener;
    }

    public void setAdListener(IAdListener listener) {
        this.listener = listener;
    }

    public AdWorkerParams getAdWorkerParams() {
        return params;
    }

    public String getPosition() {
        return request.getAdPosition();
    }

    public void load() {
        if (loading || destroyed) return;
        clearLoaders();
        failures.setLength(0);
        AdLoader cached = AdCachePool.getInstance().getLoader(request.getAdPosition());
        if (cached != null) {
            takeCached(cached);
            return;
        }
        loading = true;
        PositionConfigRequest.request(context, request.getAdPosition(), new PositionConfigRequest.Callback() {
            @Override
            public void onConfig(PositionConfigBean config) {
                if (!destroyed) startLoaders(config);
            }

            @Override
            public void onFail(String message) {
                if (!destroyed) fail(message);
            }
        });
    }

    /**
     * A preloaded ad of the position: this worker takes it out of the pool (the pool's addLoader
     * removes it), so no other worker gets it, and reports it loaded.
     */
    private void takeCached(AdLoader cached) {
        Log.i(TAG, "position " + request.getAdPosition() + " takes its preloaded ad: " + cached.getPositionId());
        AdCachePool.getInstance().addLoader(request.getAdPosition(), cached);
        cached.setTargetWorker(this);
        loaders.add(cached);
        current = 0;
        succeedLoader = cached;
        handler.post(() -> {
            if (!destroyed && succeedLoader == cached && listener != null) listener.onAdLoaded();
        });
    }

    /** Loads the position's ad ahead of time into AdCachePool, where load() of the position finds it. */
    static void preload(Context context, String position) {
        AdWorker worker = new AdWorker(context, new SceneAdRequest(position));
        worker.setAdListener(new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                AdCachePool.getInstance().putLoader(position, worker.getSucceedLoader());
            }

            @Override
            public void onAdFailed(String msg) {
                Log.i(TAG, "preload of position " + position + " failed: " + msg);
            }
        });
        worker.load();
    }

    private void startLoaders(PositionConfigBean config) {
        String position = request.getAdPosition();
        for (PositionConfigBean.PositionConfigItem item : config.getAdConfig()) {
            AdSource source = sourceFor(item);
            LoaderListener loaderListener = new LoaderListener();
            AdLoader loader = source.createLoader(context, item, loaderListener, params, position);
            if (loader == null) {
                recordFailure(null, item.getAdPlatform() + " has no loader for ad type " + item.getAdType());
                continue;
            }
            loaderListener.loader = loader;
            loader.setTargetWorker(this);
            loaders.add(loader);
        }
        if (loaders.isEmpty()) {
            fail("position " + position + " has no source to load: " + failures);
            return;
        }
        loadLoader(0);
    }

    private void loadLoader(int index) {
        current = index;
        AdLoader loader = loaders.get(index);
        Log.i(TAG, "position " + request.getAdPosition() + " loads source " + (index + 1) + "/" + loaders.size()
                + ": " + loader.getSource().getSourceType() + " " + loader.getPositionId());
        loader.load();
    }

    /** A loader gave up (loadNext): the next source takes over, or the position fails. */
    public void onLoaderFailed(AdLoader loader) {
        if (destroyed || current < 0 || loaders.get(current) != loader) return;
        if (current + 1 < loaders.size()) {
            handler.post(() -> {
                if (!destroyed) loadLoader(current + 1);
            });
        } else {
            // Posted, so a failure the loader records right after loadNext() is in the message.
            handler.post(() -> {
                if (!destroyed) fail("all sources of position " + request.getAdPosition() + " failed: " + failures);
            });
        }
    }

    /** Kept for the failure message; the loaders call it through loadFailStat. */
    public void recordFailure(AdLoader loader, String message) {
        if (failures.length() > 0) failures.append("; ");
        if (loader != null) failures.append(loader.getSource().getSourceType()).append(' ');
        failures.append(message);
    }

    private void fail(String message) {
        loading = false;
        Log.i(TAG, "position " + request.getAdPosition() + " failed: " + message);
        if (listener != null) listener.onAdFailed(message);
    }

    public void show(Activity activity) {
        if (succeedLoader == null || destroyed) {
            if (listener != null) {
                listener.onAdShowFailed();
                if (listener instanceof IAdListener2) {
                    ((IAdListener2) listener).onAdShowFailed(new ErrorInfo(-1, "no ad loaded for position " + request.getAdPosition()));
                }
            }
            return;
        }
        succeedLoader.show(activity);
        for (AdLoader loader : loaders) loader.notifyBiddingResult(succeedLoader);
    }

    public boolean isReady() {
        return succeedLoader != null && !destroyed;
    }

    public AdLoader getSucceedLoader() {
        return succeedLoader;
    }

    /** Whether this worker loads for a virtual ad position (AdCachePool asks); this core has none. */
    public boolean isVirtualPosition() {
        return false;
    }

    /** Whether this worker's request came through a virtual ad position (AdCachePool asks); this core has none. */
    public boolean isFromVirtualPosition() {
        return false;
    }

    /** Whether this worker fills the high-eCPM pool (AdCachePool asks); this core fills only the normal pool. */
    public boolean fillsHighEcpmPool() {
        return false;
    }

    /** Whether this worker's load succeeded (AdCachePool asks when it numbers a pool's show order). */
    public boolean isLoadSucceeded() {
        return succeedLoader != null;
    }

    /** The loaded ad: network, kind and eCPM; null before one loads. */
    public AdInfo getAdInfo() {
        if (succeedLoader == null) return null;
        return new AdInfo(succeedLoader.getSource().getSourceType(), succeedLoader.getPositionId(),
                succeedLoader.getSourceKind(), succeedLoader.getEcpm());
    }

    public void destroy() {
        destroyed = true;
        loading = false;
        clearLoaders();
    }

    private void clearLoaders() {
        for (AdLoader loader : loaders) loader.destroy();
        loaders.clear();
        current = -1;
        succeedLoader = null;
    }

    private static AdSource sourceFor(PositionConfigBean.PositionConfigItem item) {
        String key = item.getAdPlatform() + "/" + item.getAppId();
        synchronized (SOURCES) {
            AdSource source = SOURCES.get(key);
            if (source == null) {
                source = createSource(item);
                SOURCES.put(key, source);
            }
            return source;
        }
    }

    /** Each network's own source class; a network without one has a source that makes no loader. */
    private static AdSource createSource(PositionConfigBean.PositionConfigItem item) {
        switch (item.getAdPlatform()) {
            case CSJSource.SOURCE_TYPE:
                return new CSJSource(item.getAppId());
            case BingomobiSource.SOURCE_TYPE:
                return new BingomobiSource(item.getAppId());
            case IqiyiSource.SOURCE_TYPE:
                return new IqiyiSource(item.getAppId());
            case GDTSource.SOURCE_TYPE:
                return new GDTSource(item.getAppId());
            case HuDongSource.SOURCE_TYPE:
                return new HuDongSource(item.getAppId());
            case mobvistaSource.SOURCE_TYPE:
                return new mobvistaSource(item.getAppId());
            case KuaiShouSource.SOURCE_TYPE:
                return new KuaiShouSource(item.getAppId());
            case SigmobSource.SOURCE_TYPE:
                return new SigmobSource(item.getAppId(), item.getAppKey());
            case BaiduSource.SOURCE_TYPE:
                return new BaiduSource(item.getAppId());
            default:
                return new AdSource(item.getAdPlatform(), item.getAppId());
        }
    }

    /**
     * Stands between one loader and the caller's listener: it knows which loader has loaded. It
     * answers to the loader's worker, which is another one once a worker takes a preloaded loader.
     */
    private final class LoaderListener implements IAdListener2, IAdListenerProxy {
        AdLoader loader;

        private AdWorker worker() {
            AdWorker worker = loader != null ? loader.getTargetWorker() : null;
            return worker != null ? worker : AdWorker.this;
        }

        @Override
        public IAdListener getSourceListener() {
            return worker().listener;
        }

        @Override
        public void onAdLoaded() {
            AdWorker w = worker();
            if (w.destroyed || loader == null || !loader.onLoadSucceed()) return;
            w.succeedLoader = loader;
            w.loading = false;
            if (w.listener != null) w.listener.onAdLoaded();
        }

        @Override
        public void onAdFailed(String msg) {
            if (loader != null) loader.getStatisticsAdBean().setLoadFailMessage(msg);
        }

        private boolean live() {
            AdWorker w = worker();
            return !w.destroyed && w.listener != null && loader == w.succeedLoader;
        }

        @Override
        public void onAdClicked() {
            if (loader == worker().succeedLoader && !worker().destroyed) loader.clickStat();
            if (live()) worker().listener.onAdClicked();
        }

        @Override
        public void onAdShowed() {
            if (loader == worker().succeedLoader && !worker().destroyed) loader.showStat();
            if (live()) worker().listener.onAdShowed();
        }

        @Override
        public void onAdShowFailed() {
            if (live()) worker().listener.onAdShowFailed();
        }

        @Override
        public void onAdShowFailed(ErrorInfo errorInfo) {
            if (live() && worker().listener instanceof IAdListener2) ((IAdListener2) worker().listener).onAdShowFailed(errorInfo);
        }

        @Override
        public void onAdClosed() {
            if (live()) worker().listener.onAdClosed();
        }

        @Override
        public void onVideoFinish() {
            if (live()) worker().listener.onVideoFinish();
        }

        @Override
        public void onStimulateSuccess() {
            if (live()) worker().listener.onStimulateSuccess();
        }

        @Override
        public void onRewardFinish() {
            if (live()) worker().listener.onRewardFinish();
        }

        @Override
        public void onSkippedVideo() {
            if (live()) worker().listener.onSkippedVideo();
        }
    }
}
