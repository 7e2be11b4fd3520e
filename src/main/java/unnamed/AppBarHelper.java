/*
 * Links app bar scrolling to a listener. When the target is a CoordinatorLayout, nested scrolling
 * is turned off on the refresh layout, and each direct AppBarLayout child then reports expanded
 * and collapsed flags on every offset change.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarHelper {
    public static void attachAppBarListener(View target, RefreshKernel refreshKernel,
                                            final AppBarStateListener listener) {
        // Any throwable is swallowed, so a failure part-way through leaves the earlier steps in
        // effect.
        try {
            if (target instanceof CoordinatorLayout) {
                refreshKernel.getRefreshLayout().setEnableNestedScroll(false);
                registerAppBarListeners((ViewGroup) target, listener);
            }
        } catch (Throwable ignored) {
        }
    }

    private static void registerAppBarListeners(ViewGroup vg, final AppBarStateListener listener) {
        for (int i = vg.getChildCount() - 1; i >= 0; i--) {
            View v = vg.getChildAt(i);
            if (v instanceof AppBarLayout) {
                AppBarLayout appBarLayout = (AppBarLayout) v;
                appBarLayout.addOnOffsetChangedListener(
                        new AppBarLayout.OnOffsetChangedListener() {
                            @Override
                            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                                // Expanded when the offset is 0; collapsed when it reaches minus
                                // the total scroll range, e.g. a range of 300 and an offset of
                                // -300. With a range of 0, both flags are true.
                                listener.onAppBarStateChanged(offset >= 0, offset + appBarLayout.getTotalScrollRange() <= 0);
                            }
                        });
            }
        }
    }
}
