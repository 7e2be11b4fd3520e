package com.xmiles.sceneadsdk.adcore.ad.view.banner_render;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.xmiles.sceneadsdk.adcore.ad.data.result.NativeAd;

import java.util.List;

/** Puts a native ad's main picture, or the view the network draws itself, in a container. */
public class AdvancedBannerRender {
    public static final int MODE_IMAGE = 0;
    public static final int MODE_ADVANCED_VIEW = 1;

    private final ViewGroup container;
    private int renderMode = MODE_ADVANCED_VIEW;

    public AdvancedBannerRender(ViewGroup container) {
        this.container = container;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public void render(NativeAd<?> nativeAd) {
        if (container == null || nativeAd == null) return;
        container.removeAllViews();
        View advanced = renderMode == MODE_ADVANCED_VIEW ? nativeAd.getAdvancedView() : null;
        if (advanced != null) {
            if (advanced.getParent() instanceof ViewGroup) ((ViewGroup) advanced.getParent()).removeView(advanced);
            container.addView(advanced, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return;
        }
        List<String> images = nativeAd.getImageUrlList();
        if (images != null && !images.isEmpty()) {
            ImageView image = new ImageView(container.getContext());
            image.setAdjustViewBounds(true);
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            Glide.with(container.getContext()).load(images.get(0)).into(image);
        }
    }
}
