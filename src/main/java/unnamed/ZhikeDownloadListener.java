package unnamed;

/**
 * Hears the state changes of the direct ads' app downloads (see ZhikeDownloadHelper).
 */
public interface ZhikeDownloadListener {

    /**
     * 开始下载
     */
    void onDownloadStart(String downloadUrl);

    /**
     * 下载进度: the task's status and the bytes so far.
     */
    void onDownloadProgress(String downloadUrl, int status, long soFarBytes);

    /**
     * 下载失败
     */
    void onDownloadFailed(String downloadUrl);

    /**
     * 下载完成
     */
    void onDownloadComplete(String downloadUrl);

    /**
     * Each callback names its download by URL, so one listener can tell several downloads apart.
     */
    void onDownloadPaused(String downloadUrl);
}
