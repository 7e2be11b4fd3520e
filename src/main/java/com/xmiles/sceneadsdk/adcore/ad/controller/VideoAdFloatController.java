package com.xmiles.sceneadsdk.adcore.ad.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;

/** The tip a video ad shows over the screen while it plays (what the viewer gets for watching). */
public final class VideoAdFloatController {
    private static volatile VideoAdFloatController instance;

    private TextView tipView;

    /**
     * The context is not used.
     */
    private VideoAdFloatController(Context context) {
    }

    public static VideoAdFloatController getIns(Context context) {
        if (instance == null) {
            synchronized (VideoAdFloatController.class) {
                if (instance == null) instance = new VideoAdFloatController(context);
            }
        }
        return instance;
    }

    /** Shows the tip at the top of the front activity; an empty tip shows nothing. */
    public void showTip(String tip) {
        // Only one tip exists at a time. The old tip goes first, even when the new tip is empty or
        // there is no activity.
        hideTip();
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null || TextUtils.isEmpty(tip)) return;
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) return;
        tipView = new TextView(activity);
        tipView.setText(tip);
        tipView.setTextColor(Color.WHITE);
        tipView.setBackgroundColor(0x99000000);
        tipView.setGravity(Gravity.CENTER);
        // Added last, the tip sits over the content, full width at the top.
        content.addView(tipView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void hideTip() {
        // The tip may already be gone along with its activity, and then only the reference is
        // dropped.
        if (tipView != null && tipView.getParent() instanceof ViewGroup) {
            ((ViewGroup) tipView.getParent()).removeView(tipView);
        }
        tipView = null;
    }
}
