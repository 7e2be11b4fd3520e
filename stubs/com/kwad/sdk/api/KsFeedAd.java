// Stand-in for the KuaiShou ad SDK (com.kwad.sdk): a template feed ad, drawn by the SDK as one view: a plain
// box with a word and a dislike mark at its corner.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import standin.StandInAdViews;

public class KsFeedAd extends StandInAd {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }

    private AdInteractionListener listener;
    private FrameLayout feedView;

    KsFeedAd(KsScene scene) {
        super(scene);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** The ad's view, made once; it reports itself shown on its first attach. */
    public View getFeedView(Context context) {
        if (feedView == null) {
            feedView = StandInAdViews.adView(context, StandInAdViews.KUAISHOU, "快手 信息流", () -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            });
            feedView.setMinimumHeight(StandInAdViews.dp(context, 120));
            StandInAdViews.mark(feedView, "×", () -> {
                if (listener != null) {
                    listener.onDislikeClicked();
                }
            });
            StandInAdViews.whenShown(feedView, () -> {
                if (listener != null) {
                    listener.onAdShow();
                }
            });
        }
        return feedView;
    }
}
