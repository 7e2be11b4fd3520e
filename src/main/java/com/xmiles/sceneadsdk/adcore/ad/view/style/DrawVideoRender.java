package com.xmiles.sceneadsdk.adcore.ad.view.style;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;

/** A draw (full-height video) ad: the video fills the container, with a coloured button. */
public class DrawVideoRender extends NativeAdRender {

    public DrawVideoRender(Context context, ViewGroup parent) {
        super(context, parent);
        mAdContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The button's background, a gradient of the colours given (one colour is a plain fill). */
    public void setBtnColors(int[] colors) {
        if (colors == null || colors.length == 0) return;
        GradientDrawable background = colors.length == 1
                ? new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{colors[0], colors[0]})
                : new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        getBtnTV().setBackground(background);
    }

    public void setBtnTextColor(int color) {
        getBtnTV().setTextColor(color);
    }
}
