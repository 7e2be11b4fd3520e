/*
 * Implements every callback of OnMultiPurposeListener with an empty body, so a subclass overrides
 * only the events it needs and the rest are ignored.
 */
package unnamed;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Multiple listeners 复合监听器简单实现
 */
public class MultiPurposeListenerAdapter implements OnMultiPurposeListener {


    @Override
    public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {
    }

    @Override
    public void onHeaderFinish(RefreshHeader header, boolean success) {
    }

    @Override
    public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
    }

    @Override
    public void onFooterStartAnimator(RefreshFooter footer, int headerHeight, int extendHeight) {
    }

    @Override
    public void onFooterFinish(RefreshFooter footer, boolean success) {
    }

    /**
     * The interface calls the fifth parameter footerHeight; Java matches parameters by position,
     * so the different name has no effect.
     */
    @Override
    public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
    }

    /**
     * State transitions are ignored unless this method is overridden.
     */
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    }

    @Override
    public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {

    }

    @Override
    public void onFooterReleased(RefreshFooter footer, int headerHeight, int extendHeight) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
    }
}
