package unnamed;

/**
 * Hears the state changes of the direct ads' app downloads (see ZhikeDownloadHelper).
 */
public interface ZhikeDownloadListener {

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
