package unnamed;

/**
 * 下载状态监听
 */
public interface DownloadStateListener {
    /**开始下载*/
    void onStart(String taskId);
    /**下载成功*/
    void onFinish(String taskId);
    /**下载失败*/
    void onFail(String taskId);
    /**下载进度*/
    void onProgress(String taskId);
}
