package com.xmiles.sceneadsdk.adcore.ad.view.style;

import android.content.Context;
import android.view.ViewGroup;

/** A native ad shown as a splash: it fills the container it is shown in. */
public class SplashStyleRender extends NativeAdRender {

    public SplashStyleRender(Context context, ViewGroup parent) {
        super(context, parent);
        mAdContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
