package com.xmiles.sceneadsdk.adcore.ad.view.media;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The frame a native ad's picture or video goes in: the network binds its media into the inner
 * layout that getMediaViewLayout() gives.
 */
public class MediaViewLayout extends FrameLayout {
    private final FrameLayout mediaViewLayout;

    public MediaViewLayout(Context context) {
        super(context);
        mediaViewLayout = new FrameLayout(context);
        addView(mediaViewLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public ViewGroup getMediaViewLayout() {
        return mediaViewLayout;
    }
}
