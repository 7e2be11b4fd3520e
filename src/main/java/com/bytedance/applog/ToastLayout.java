/*
 * Overlay that shows dark text messages at the bottom centre and removes each one after two
 * seconds. Messages shown close together share lastToastTime and stackOffset, so each one sits
 * higher than the one before. Release of the back key is passed to the picker callback.
 */
package com.bytedance.applog;

import android.app.Application;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.applog.picker.PickerCallback;

public class ToastLayout extends OverlayBase {
    public final Application application;
    public final PickerCallback picker;
    public long lastToastTime;
    public int stackOffset;

    public ToastLayout(Application application, PickerCallback picker) {
        super(application);
        this.application = application;
        this.picker = picker;
        this.lastToastTime = 0;
        this.stackOffset = 0;
    }

    public void showToast(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xff1f2022);
        view.setTextColor(Color.WHITE);
        view.setPadding(24, 24, 24, 24);

        long now = System.currentTimeMillis();
        int bottomOffset = DisplayUtils.dpToPx(application, 30);
        // toasts shown in quick succession are stacked above the previous one
        if (now - lastToastTime < 2000) {
            // Each toast is compared only with the previous one. Example: a toast at t=0 sits 30dp
            // up, one at t=1500 sits 70dp up, and one at t=1800 sits 110dp up.
            bottomOffset = stackOffset + DisplayUtils.dpToPx(application, 40);
        }
        // The offset is stored even for an unstacked toast, so after a two-second gap stacking
        // starts again from 30dp.
        stackOffset = bottomOffset;
        lastToastTime = now;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        params.bottomMargin = bottomOffset;
        this.addView(view, params);
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only this toast's view is removed, so other stacked toasts stay until their own
                // timers end.
                removeView(view);
            }
        }, 2000);
    }

    public boolean shouldInterceptBack() {
        return false;
    }

    public void show() {
        throw null;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-up is consumed. Because || short-circuits, the picker is asked only when
        // shouldInterceptBack returns false.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP &&
                (shouldInterceptBack() || picker.onBackPressed())) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

}
