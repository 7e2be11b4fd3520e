// Stand-in for the Meishu ("bingomobi") SDK (com.meishu.sdk): one feed ad, a single plain image; exposure when
// the views it is bound to are on screen, clicks from them.
package com.meishu.sdk.core.ad.recycler;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meishu.sdk.core.loader.MsAdListener;
import com.meishu.sdk.core.loader.MsAdLoader;

import java.util.List;

import standin.StandInAdViews;

public class RecyclerAdData {
    private static final int PATTERN_IMAGE = 1;
    private static final int INTERACTION_BROWSE = 0;

    private final MsAdLoader<List<RecyclerAdData>> loader;
    private final int number;
    private RecyclerAdMediaListener mediaListener;
    private StandInAdViews.Countdown video;

    RecyclerAdData(MsAdLoader<List<RecyclerAdData>> loader, int number) {
        this.loader = loader;
        this.number = number;
    }

    public String getTitle() {
        return "Meishu feed ad " + number;
    }

    public String getContent() {
        return "Meishu stand-in ad";
    }

    public String getFrom() {
        return "Meishu";
    }

    public String getIconUrl() {
        return "android.resource://android/" + android.R.drawable.sym_def_app_icon;
    }

    public String[] getImgUrls() {
        return new String[]{"android.resource://android/" + android.R.drawable.ic_menu_gallery};
    }

    public int getInteractionType() {
        return INTERACTION_BROWSE;
    }

    public int getAdPatternType() {
        return PATTERN_IMAGE;
    }

    public void bindAdToView(Activity activity, ViewGroup container, List<View> clickViews, RecylcerAdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked());
        }
        View shown = container != null ? container : (clickViews.isEmpty() ? null : clickViews.get(0));
        if (shown != null) {
            StandInAdViews.whenShown(shown, () -> {
                MsAdListener<List<RecyclerAdData>> l = loader.listener();
                if (l != null) {
                    l.onAdExposure();
                }
            });
        }
    }

    public void bindMediaView(ViewGroup mediaLayout, RecyclerAdMediaListener listener) {
        mediaListener = listener;
        final String word = "Meishu video";
        final FrameLayout media = StandInAdViews.adView(mediaLayout.getContext(), StandInAdViews.MEISHU, word, () -> {
        });
        video = new StandInAdViews.Countdown() {
            @Override
            protected void onTick(int secondsLeft) {
                StandInAdViews.label(media).setText(word + " " + secondsLeft);
            }

            @Override
            protected void onDone() {
                if (mediaListener != null) {
                    mediaListener.onVideoCompleted();
                }
            }
        };
        mediaLayout.addView(media, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 360));
        listener.onVideoLoaded();
        StandInAdViews.whenShown(media, () -> {
            if (mediaListener != null) {
                mediaListener.onVideoStart();
                video.start(5);
            }
        });
    }

    public void destroy() {
        if (video != null) {
            video.stop();
        }
        mediaListener = null;
    }
}
