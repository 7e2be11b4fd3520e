// Stand-in for the Sigmob SDK (com.sigmob.windad): one native ad, a single plain image; exposure when its
// container is on screen, clicks from the views it is bound to.
package com.sigmob.windad.natives;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sigmob.windad.WindAdError;

import java.util.List;

import standin.StandInAdViews;

public class NativeADData {
    private static final int PATTERN_IMAGE = 1;

    private final String placementId;
    private final int number;
    private NativeADEventListener eventListener;
    private NativeADMediaListener mediaListener;
    private StandInAdViews.Countdown video;

    public interface NativeADMediaListener {
        void onVideoLoad();

        void onVideoError(WindAdError error);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();
    }

    NativeADData(String placementId, int number) {
        this.placementId = placementId;
        this.number = number;
    }

    public String getTitle() {
        return "Sigmob feed ad " + number;
    }

    public String getDesc() {
        return "Sigmob stand-in ad for placement " + placementId;
    }

    /**
     * Every ad gets the same local icon, where Sigmob returns the ad's own icon address.
     */
    public String getIconUrl() {
        return "android.resource://android/" + android.R.drawable.sym_def_app_icon;
    }

    public String getCTAText() {
        return "Open";
    }

    public int getAdPatternType() {
        return PATTERN_IMAGE;
    }

    public void connectAdToView(Context context, WindNativeAdContainer container, WindNativeAdRender<NativeADData> render) {
        View view = render.createView(context, getAdPatternType());
        if (view.getParent() == null) {
            container.addView(view);
        }
        render.renderAdView(view, this);
    }

    /**
     * dislikeView is never bound in this stub, unlike Sigmob.
     */
    public void bindViewForInteraction(Context context, ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                       View dislikeView, NativeADEventListener listener) {
        eventListener = listener;
        bindClicks(clickViews);
        bindClicks(creativeViews);
        StandInAdViews.whenShown(container, () -> {
            if (eventListener != null) {
                eventListener.onADExposed();
            }
        });
    }

    private void bindClicks(List<View> views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            view.setOnClickListener(v -> {
                if (eventListener != null) {
                    eventListener.onADClicked();
                }
            });
        }
    }

    /**
     * Ignores defaultImageRes and paints a flat 640x360 colour instead of loading the ad's image
     * as Sigmob does.
     */
    public void bindImageViews(Context context, List<ImageView> imageViews, int defaultImageRes) {
        for (ImageView imageView : imageViews) {
            GradientDrawable image = new GradientDrawable();
            image.setColor(StandInAdViews.SIGMOB);
            image.setSize(640, 360);
            imageView.setAdjustViewBounds(true);
            imageView.setImageDrawable(image);
        }
    }

    public void bindMediaView(Context context, ViewGroup mediaLayout, NativeADMediaListener listener) {
        mediaListener = listener;
        final String word = "Sigmob video";
        final FrameLayout media = StandInAdViews.adView(context, StandInAdViews.SIGMOB, word, () -> {
            if (eventListener != null) {
                eventListener.onADClicked();
            }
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
        listener.onVideoLoad();
        StandInAdViews.whenShown(media, () -> {
            if (mediaListener != null) {
                mediaListener.onVideoStart();
                video.start(5);
            }
        });
    }

    public void resumeVideo() {
        if (video != null && video.isRunning() && mediaListener != null) {
            video.resume();
            mediaListener.onVideoResume();
        }
    }

    public void pauseVideo() {
        if (video != null && video.isRunning() && mediaListener != null) {
            video.stop();
            mediaListener.onVideoPause();
        }
    }

    public void destroy() {
        if (video != null) {
            video.stop();
        }
        eventListener = null;
        mediaListener = null;
    }
}
