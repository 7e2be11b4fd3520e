/*
 * A transparent layer holding one semi-transparent bordered ImageView for each view node found by
 * ViewTreeCollector. unimplemented clears the children and starts a scan with the calling thread's
 * looper; the scan callback adds one child at each node's position and size and tags it with its
 * ViewConfig. PickerFloatingButton reads these children, tempRect, candidateViews and
 * selectedIndex while dragging to pick one of them.
 */
package com.bytedance.applog;

import android.app.Application;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.applog.picker.PickerCallback;

import java.util.ArrayList;
import java.util.List;

public class PickerOverlay extends ToastLayout {
    /**
     * Scratch rectangle reused for each child's hit test, so no Rect is allocated per child.
     */
    public final Rect tempRect;
    public final ArrayList<View> candidateViews;
    /**
     * Index into candidateViews of the visible candidate; each hit test resets it to 0.
     */
    public int selectedIndex;

    @Override
    public void unimplemented() {
        removeAllViews();
        final Looper looper = Looper.myLooper();
        new ViewTreeCollector().start(new ViewTreeCollector.ScanCallback() {
            @Override
            public void onScanFinished(ViewConfig rootViews, List<PageInfo> pageStack, List<ViewConfig> nodes) {
                for (ViewConfig node: nodes) {
                    ImageView child = new ImageView(getContext());
                    child.setImageResource(R.drawable.picker_border);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(node.width, node.height);
                    // With no gravity set, the margins offset each border from the layout's
                    // top-left corner to the node's position.
                    params.leftMargin = node.position[0];
                    params.topMargin = node.position[1];
                    child.setAlpha(0.4f);
                    // The tag lets a hit child be mapped back to its node.
                    child.setTag(node);
                    addView(child, params);
                }
            }
        }, looper, false);
    }

    public PickerOverlay(Application application, PickerCallback callback) {
        super(application, callback);
        setBackgroundColor(Color.TRANSPARENT);
        tempRect = new Rect();
        candidateViews = new ArrayList<>();
    }
}
