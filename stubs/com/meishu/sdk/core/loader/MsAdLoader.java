// Stand-in for the Meishu ("bingomobi") SDK (com.meishu.sdk): what its loaders share: load for a position id,
// report loaded and ready, or the error; the price. Not a class of the real SDK.
package com.meishu.sdk.core.loader;

import android.app.Activity;
import android.text.TextUtils;

import standin.StandInAdViews;

public abstract class MsAdLoader<T> {
    protected final Activity activity;
    protected final String posId;
    private final MsAdListener<T> listener;
    private boolean destroyed;

    protected MsAdLoader(Activity activity, String posId, MsAdListener<T> listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    protected void load() {
        StandInAdViews.MAIN.post(() -> {
            if (destroyed) {
                return;
            }
            if (TextUtils.isEmpty(posId)) {
                fail(AdPlatformError.ERROR_NO_POS_ID, "position id is empty");
                return;
            }
            if (activity == null || activity.isFinishing()) {
                fail(AdPlatformError.ERROR_NO_ACTIVITY, "no activity");
                return;
            }
            T ad = createAd();
            listener.onAdLoaded(ad);
            ready(ad);
        });
    }

    protected void ready(T ad) {
        listener.onAdReady(ad);
    }

    protected abstract T createAd();

    /** The listener, or null once the loader is destroyed. */
    public MsAdListener<T> listener() {
        return destroyed ? null : listener;
    }

    protected void fail(int code, String message) {
        MsAdListener<T> l = listener();
        if (l != null) {
            l.onAdPlatformError(new AdPlatformError(code, message));
            l.onAdError();
        }
    }

    /** The loaded ad's price in fen; the stand-in runs no auction, so it is 0. */
    public String eCPM() {
        return "0";
    }

    public void destroy() {
        destroyed = true;
    }
}
