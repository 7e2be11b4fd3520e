/*
 * A draggable floating button for picking on-screen views. Tapping the main "BAV" button toggles a
 * login and a heat button beside it. Once a touch moves past the touch slop, it becomes a drag
 * that moves this window through WindowManager. Each applied move hit-tests the button's center
 * against the bordered children of the shared PickerOverlay and shows only the first hit in
 * ViewZOrderComparator order. A delayed message then steps to the next overlapping candidate each
 * second while the selection stays the same. Releasing after a drag reports the current selection
 * to PickerController.
 */
package com.bytedance.applog;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.picker.PickerCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Collections;

public class PickerFloatingButton extends ToastLayout implements View.OnClickListener, View.OnTouchListener {
    public final TextView mainButton;
    public final ImageView loginButton, heatButton;
    public final PickerOverlay container;

    /**
     * start values are the down point for the slop test; last values are the point of the last
     * applied window move, so each step uses the delta since then.
     */
    public float startRawX, startRawY, lastRawX, lastRawY;
    public final WindowManager windowManager;
    public boolean dragging;
    /**
     * Squared so a distance can be compared with dx*dx + dy*dy without a square root.
     */
    public final int touchSlopSquared;
    /**
     * Reused buffer for getLocationOnScreen on every applied move.
     */
    public final int[] location;

    /**
     * Tag of the overlay child currently shown; null when the cursor hits no child.
     */
    public ViewConfig selectedItem;
    // While the selection stays unchanged, steps to the next overlapping candidate after a delay
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ViewConfig matchedNode = (ViewConfig) msg.obj;
            // A message whose obj differs from the current selection is stale, because a later
            // move changed it, and is ignored.
            if (matchedNode == selectedItem) {
                // Stepping stops at the last candidate and does not wrap: with 3 candidates from
                // index 0, the first message shows index 1, the next shows index 2, and later ones
                // change nothing.
                if (container.selectedIndex + 1 < container.candidateViews.size()) {
                    container.candidateViews.get(container.selectedIndex).setVisibility(INVISIBLE);
                    container.candidateViews.get(++container.selectedIndex).setVisibility(VISIBLE);
                }
                matchedNode = (ViewConfig) container.candidateViews.get(container.selectedIndex).getTag();
                // A new message is scheduled only when the shown tag changed, so the chain ends
                // once the last candidate is reached.
                if (matchedNode != selectedItem) {
                    selectedItem = matchedNode;
                    scheduleSelection();
                }
            }
            return true;
        }
    });

    public PickerFloatingButton(Application application, PickerCallback callback, PickerOverlay container) {
        super(application, callback);

        final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        this.touchSlopSquared = touchSlop * touchSlop;
        this.windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        this.container = container;
        this.location = new int[2];

        mainButton = new TextView(getContext());
        mainButton.setBackgroundResource(R.drawable.picker_bg_blue);
        mainButton.setTextColor(Color.parseColor("#FFFFFF"));
        mainButton.setText("BAV");
        mainButton.setGravity(Gravity.CENTER);
        mainButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        final int buttonSize = DisplayUtils.dp2px(getContext(), 52);
        FrameLayout.LayoutParams mainParams = new FrameLayout.LayoutParams(buttonSize, buttonSize);
        mainParams.gravity = Gravity.CENTER_VERTICAL;
        addView(mainButton, mainParams);
        mainButton.setOnClickListener(this);
        mainButton.setOnTouchListener(this);

        final int padding = DisplayUtils.dp2px(getContext(), 12);
        loginButton = new ImageView(getContext());
        loginButton.setBackgroundResource(R.drawable.picker_bg_white);
        loginButton.setPadding(padding, padding, padding, padding);
        loginButton.setImageResource(R.drawable.picker_login);
        FrameLayout.LayoutParams loginParams = new FrameLayout.LayoutParams(buttonSize, buttonSize);
        loginParams.gravity = Gravity.CENTER_VERTICAL;
        // With 52 dp buttons and 12 dp padding, the login button starts 64 dp from the left edge
        // and ends at 116 dp.
        loginParams.leftMargin = buttonSize + padding;
        addView(loginButton, loginParams);
        loginButton.setOnClickListener(this);

        heatButton = new ImageView(getContext());
        heatButton.setBackgroundResource(R.drawable.picker_bg_white);
        heatButton.setImageResource(R.drawable.picker_heat);
        FrameLayout.LayoutParams heatParams = new FrameLayout.LayoutParams(buttonSize, buttonSize);
        heatParams.gravity = Gravity.CENTER_VERTICAL;
        // Twice the login offset puts the heat button at 128 dp, which leaves the same 12 dp gap
        // after the login button.
        heatParams.leftMargin = loginParams.leftMargin * 2;
        addView(heatButton, heatParams);
        heatButton.setOnClickListener(this);
    }

    @Override
    public void unimplemented() {
        // Only the side buttons are hidden; the main button stays usable.
        loginButton.setVisibility(View.GONE);
        heatButton.setVisibility(View.GONE);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRawX = event.getRawX();
                lastRawX = startRawX;
                startRawY = event.getRawY();
                lastRawY = startRawY;
                dragging = false;
                break;

            // Because onTouch returns true and consumes the event, the click listener would not
            // fire on its own, so a release without a drag is forwarded to it with performClick.
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    if (selectedItem != null) {
                        PickerController.onViewPicked(selectedItem);
                    }
                } else {
                    mainButton.performClick();
                }
                PickerController.setDragging(false);
                break;

            case MotionEvent.ACTION_CANCEL:
                PickerController.setDragging(false);
                break;

            case MotionEvent.ACTION_MOVE:
                // Moves within touch slop of the down point are ignored. Crossing it starts the
                // drag and hides both side buttons.
                if (!dragging) {
                    final float rdx = event.getRawX() - startRawX;
                    final float rdy = event.getRawY() - startRawY;
                    if (rdx * rdx + rdy * rdy > touchSlopSquared) {
                        dragging = true;
                        PickerController.setDragging(true);
                        loginButton.setVisibility(View.GONE);
                        heatButton.setVisibility(View.GONE);
                    }
                    // The move that first crosses the slop only starts the drag and does not move
                    // the window yet.
                    break;
                }

                // Later moves apply only once the finger has travelled more than the slop since
                // the last applied point, so the window moves in steps of at least that distance.
                final float dx = event.getRawX() - lastRawX;
                final float dy = event.getRawY() - lastRawY;
                if (dx * dx + dy * dy > touchSlopSquared) {
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
                    params.x += (int) dx;
                    params.y -= (int) dy;
                    windowManager.updateViewLayout(this, params);

                    mainButton.getLocationOnScreen(location);
                    final int left = location[0];
                    // The hit point is the main button's top-left plus half of the main button's
                    // width and height.
                    final int cursorX = left + mainButton.getWidth() / 2;
                    final int top = location[1];
                    final int cursorY = top + mainButton.getHeight() / 2;
                    final PickerOverlay container = this.container;
                    final int childCount = container.getChildCount();
                    // Each applied move rebuilds the candidates from scratch, resets the index to
                    // 0 and hides every overlay child before showing one.
                    container.candidateViews.clear();
                    container.selectedIndex = 0;
                    for (int i = 0; i < childCount; ++i) {
                        View child = container.getChildAt(i);
                        child.getGlobalVisibleRect(container.tempRect);
                        if (container.tempRect.contains(cursorX, cursorY)) {
                            container.candidateViews.add(child);
                        }
                        child.setVisibility(View.INVISIBLE);
                    }
                    if (container.candidateViews.size() > 0) {
                        // After sorting, only candidate 0 is made visible, and the delayed
                        // stepping starts from it.
                        Collections.sort(container.candidateViews, new ViewZOrderComparator(container));
                        container.candidateViews.get(0).setVisibility(View.VISIBLE);
                    }
                    // The tag is the ViewConfig that PickerOverlay attached to each border child.
                    selectedItem = container.candidateViews.size() > 0 ? (ViewConfig) container.candidateViews.get(0).getTag() : null;
                    if (selectedItem != null) {
                        scheduleSelection();
                    }
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                }
                return true;
        }
        return true;
    }

    /**
     * The message carries the selection at posting time, and the handler compares it with the
     * current selection 1000 ms later.
     */
    public final void scheduleSelection() {
        Message message = Message.obtain();
        message.obj = selectedItem;
        handler.sendMessageDelayed(message, 1000);
    }

    @Override
    public void onClick(View v) {
        if (v == mainButton) {
            // Each side button toggles on its own. A drag hides both of them.
            loginButton.setVisibility(loginButton.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            heatButton.setVisibility(heatButton.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (v == loginButton) {
            PickerController.onLoginClicked();
        } else {
            PickerController.onHeatClicked();
        }
        // Every click on any of the three buttons is also passed to the SensorsData click tracker.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
