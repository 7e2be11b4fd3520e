// Stand-in for the KuaiShou ad SDK (com.kwad.sdk): a draw (full-height video) ad: one view, at least 240 dp
// high, that plays a countdown once it is attached; it has no close button.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.StandInAdViews;

public class KsDrawAd extends StandInAd {
    static final int SECONDS = 5;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayEnd();
    }

    private AdInteractionListener listener;
    private StandInAdViews.Page page;

    KsDrawAd(KsScene scene) {
        super(scene);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** The ad's view, made once. */
    public View getDrawView(Context context) {
        if (page == null) {
            page = new StandInAdViews.Page(context, StandInAdViews.KUAISHOU, "快手 Draw 视频", SECONDS, false, new StandInAdViews.Events() {
                @Override
                protected void onShow() {
                    if (listener != null) {
                        listener.onAdShow();
                        listener.onVideoPlayStart();
                    }
                }

                @Override
                protected void onClick() {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }

                @Override
                protected void onEnd() {
                    if (listener != null) {
                        listener.onVideoPlayEnd();
                    }
                }
            });
            page.close.setVisibility(View.GONE);
            page.root.setMinimumHeight(StandInAdViews.dp(context, 240));
        }
        return page.root;
    }
}
