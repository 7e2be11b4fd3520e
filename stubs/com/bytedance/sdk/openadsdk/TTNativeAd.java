// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk): a self-rendered native ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import standin.StandInAdViews;

public class TTNativeAd extends StandInAd {
    boolean destroyed;
    private View adView;

    /** What a self-rendered ad reports: the views it was registered with were clicked or shown. */
    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    TTNativeAd(Context context, AdSlot slot) {
        super(context, slot);
    }

    public String getTitle() {
        return "CSJ 广告 " + slot.codeId;
    }

    public String getDescription() {
        return "穿山甲自渲染广告";
    }

    public String getSource() {
        return "CSJ";
    }

    public String getButtonText() {
        return "查看详情";
    }

    /** The ad's one picture, a drawable of the platform's. */
    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage("android.resource://android/" + android.R.drawable.ic_menu_gallery));
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    /** The ad's picture: a coloured box with a word. */
    public View getAdView() {
        if (adView == null) {
            TextView box = new TextView(context);
            box.setText("CSJ");
            box.setTextColor(Color.WHITE);
            box.setGravity(Gravity.CENTER);
            box.setBackgroundColor(StandInAdViews.CSJ);
            box.setMinHeight(StandInAdViews.dp(context, 120));
            adView = box;
        }
        return adView;
    }

    /** Reports the container shown on its first attach, and clicks on the given views. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        for (View view : creativeViews) {
            view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
        }
        Runnable shown = () -> {
            if (!destroyed) listener.onAdShow(this);
        };
        StandInAdViews.whenShown(container, shown);
    }

    public void destroy() {
        destroyed = true;
    }
}
