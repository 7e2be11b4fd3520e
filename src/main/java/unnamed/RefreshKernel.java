/*
 * Control surface over a refresh layout. The setters for header, footer, state and load-more
 * return the kernel so that calls can chain, and getRefreshLayout reaches the layout itself, as
 * AppBarHelper does to turn off nested scrolling.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshKernel {
    ValueAnimator animateSpinner(int i);

    RefreshKernel finishRefresh(int i, boolean changeState);

    RefreshKernel setState(RefreshState state);

    RefreshKernel setRefreshHeader(RefreshComponent headerComponent);

    RefreshKernel setRefreshHeaderWithHeight(RefreshComponent headerComponent, int height);

    RefreshKernel setRefreshFooter(RefreshComponent footerComponent, boolean freezeToContent);

    RefreshKernel setEnableLoadMore(boolean enableLoadMore);

    RefreshLayout getRefreshLayout();

    RefreshKernel resetStatus();

    RefreshContent getRefreshContent();

    RefreshKernel moveSpinner(int i);

    RefreshKernel setRefreshFooterWithFlag(RefreshComponent footerComponent, boolean adjustOnlyPreDraw);
}
