package unnamed;

/**
 * Pull-down refresh 下拉刷新监听器
 */
public interface OnRefreshListener {
    /**
     * Receives the layout whose pull-down refresh was triggered.
     */
    void onRefresh(RefreshLayout refreshlayout);
}
