package com.xmiles.sceneadsdk.adcore.ad.view.style;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xmiles.sceneadsdk.adcore.ad.data.result.NativeAd;

/** A native ad shown as an interaction: a dialog over the activity with the ad and a close mark. */
public class InteractionDialog extends Dialog {
    private final NativeAdRender render;
    private final NativeAd<?> nativeAd;

    public InteractionDialog(Activity activity, NativeAd<?> nativeAd) {
        super(activity);
        this.nativeAd = nativeAd;
        FrameLayout root = new FrameLayout(activity);
        render = new NativeAdRender(activity, root);
        root.addView(render.getAdContainer());
        TextView close = new TextView(activity);
        close.setText("×");
        close.setTextColor(Color.BLACK);
        close.setOnClickListener(v -> dismiss());
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        setContentView(root);
        setOnDismissListener(d -> {
            render.release();
            if (nativeAd.getAdListener() != null) nativeAd.getAdListener().onAdClosed();
        });
    }

    @Override
    public void show() {
        render.setNativeDate(nativeAd);
        super.show();
    }
}
