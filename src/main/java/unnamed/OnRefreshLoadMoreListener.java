package unnamed;

/**
 * Pull-down refresh and loading listeners 下拉刷新与加载监听器
 */
public interface OnRefreshLoadMoreListener extends OnLoadMoreListener, OnRefreshListener {}
