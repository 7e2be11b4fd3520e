package com.xmiles.sceneadsdk.adcore.ad.adsources.hudong_ad.data;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import unnamed.HdAdCallback;

/**
 * A loaded interactive ad: its rule and the callback told when it shows and closes. show() puts
 * it in a container as a plain entry view; close() takes it away.
 */
public class HdAdData {
    private final HdAdBean bean;
    private final HdAdCallback callback;
    private View adView;

    public HdAdData(HdAdBean bean, HdAdCallback callback) {
        this.bean = bean;
        this.callback = callback;
    }

    public HdAdBean getBean() {
        return bean;
    }

    public void show(ViewGroup container, View.OnClickListener onClick) {
        // A second show while the view is up adds nothing and does not call onShown again.
        if (adView != null) return;
        TextView view = new TextView(container.getContext());
        view.setText(bean.getTitle() != null ? bean.getTitle() : bean.getJumpProtocol());
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFFFF9800);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(onClick);
        adView = view;
        container.addView(view);
        if (callback != null) callback.onShown();
    }

    public void close() {
        // Closing without a show, or closing twice, is ignored, so onClosed fires once per show.
        if (adView == null) return;
        // The view may have been removed already, and then only the state is reset.
        if (adView.getParent() instanceof ViewGroup) ((ViewGroup) adView.getParent()).removeView(adView);
        adView = null;
        if (callback != null) callback.onClosed();
    }
}
