package com.xmiles.sceneadsdk.adcore.ad.view.style;

import android.content.Context;
import android.view.ViewGroup;

/** A native ad that takes the whole of the container it is shown in. */
public class ContainerAdRender extends NativeAdRender {

    public ContainerAdRender(Context context, ViewGroup parent) {
        super(context, parent);
        mAdContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
