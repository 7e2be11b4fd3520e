package com.xmiles.sceneadsdk.adcore.ad.view.style;

import android.content.Context;
import android.view.ViewGroup;

/** A caller's own native ad layout: subclasses give the layout and find its views. */
public abstract class BaseNativeAdStyle extends BaseNativeAdRender {
    protected BaseNativeAdStyle(Context context, ViewGroup parent) {
        super(context, parent);
    }
}
