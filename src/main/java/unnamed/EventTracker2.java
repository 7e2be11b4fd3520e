package unnamed;

/**
 * 监测接口
 */
public interface EventTracker2 {

    /**
     * 埋点
     */
    void onEvent(String event);

    /**
     * Records an event with an integer key and a timestamp.
     */
    void recordEvent(String event, int key, long timestamp);

    /**
     * 页面开始
     */
    void onPageStart(String pageName);

    /**
     * 页面结束
     */
    void onPageEnd(String pageName);

    void onEventError(String msg);
}
