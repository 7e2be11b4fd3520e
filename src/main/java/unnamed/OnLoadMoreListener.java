package unnamed;

/**
 * Loading listener 上拉加载更多监听器
 */
public interface OnLoadMoreListener {
    /**
     * Receives the layout whose load-more was triggered.
     */
    void onLoadMore(RefreshLayout refreshlayout);
}
