package unnamed;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * The refresh state changed listener 刷新状态改变监听器
 */
public interface OnStateChangedListener {
    /**
     * Old and new states are both passed, so transitions can be handled rather than single states.
     */
    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
