// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk): a template ad that renders into a
// plain view (banner, feed, draw feed) or shows over an activity (interstitial).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import standin.StandInAdViews;

public class TTNativeExpressAd extends StandInAd {
    /** The interaction type passed with shows and clicks: the stand-in's ads open nothing. */
    static final int INTERACTION_NONE = 0;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    private final float widthDp;
    private final float heightDp;
    private final StandInAdViews.Page page;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;
    boolean canInterruptVideoPlay;

    TTNativeExpressAd(Context context, AdSlot slot, String word, float heightRatio) {
        super(context, slot);
        widthDp = slot.expressWidth > 0 ? slot.expressWidth : 320;
        heightDp = slot.expressHeight > 0 ? slot.expressHeight : widthDp * heightRatio;
        page = new StandInAdViews.Page(context, StandInAdViews.CSJ, word, 0, false, new StandInAdViews.Events() {
            @Override
            protected void onShow() {
                if (listener != null) {
                    listener.onAdShow(page.root, INTERACTION_NONE);
                }
            }

            @Override
            protected void onClick() {
                if (listener != null) {
                    listener.onAdClicked(page.root, INTERACTION_NONE);
                }
            }

            @Override
            protected void onClose(boolean ended) {
                if (dislike != null) {
                    dislike.onShow();
                    dislike.onSelected(0, "不感兴趣", false);
                }
                if (listener instanceof AdInteractionListener) {
                    ((AdInteractionListener) listener).onAdDismiss();
                }
            }
        });
        page.root.setMinimumWidth(StandInAdViews.dp(context, widthDp));
        page.root.setMinimumHeight(StandInAdViews.dp(context, heightDp));
        // Closable only where someone hears of it: a dislike callback or an interstitial show.
        page.close.setVisibility(View.GONE);
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        canInterruptVideoPlay = canInterrupt;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislike = callback;
        page.close.setVisibility(View.VISIBLE);
    }

    /** Renders on the main thread and reports the template size in dp. */
    public void render() {
        StandInAdViews.MAIN.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(page.root, widthDp, heightDp);
            }
        });
    }

    public View getExpressAdView() {
        return page.root;
    }

    public void showInteractionExpressAd(Activity activity) {
        page.close.setVisibility(View.VISIBLE);
        page.showOver(activity);
    }

    public void destroy() {
        listener = null;
        dislike = null;
    }
}
