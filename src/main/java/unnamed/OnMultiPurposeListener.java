/*
 * Gathers refresh, load-more and state-change callbacks, together with header and footer
 * animation, move, release and finish events, into one listener type. MultiPurposeListenerAdapter
 * gives all of them empty bodies.
 */
package unnamed;

/**
 * Composite listener 复合监听器
 */
public interface OnMultiPurposeListener extends OnRefreshLoadMoreListener, OnStateChangedListener {
    void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight);

    void onHeaderFinish(RefreshHeader header, boolean success);

    void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight);

    void onFooterStartAnimator(RefreshFooter footer, int headerHeight, int extendHeight);

    void onFooterFinish(RefreshFooter footer, boolean success);

    void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight);

    void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight);

    void onFooterReleased(RefreshFooter footer, int headerHeight, int extendHeight);

}
