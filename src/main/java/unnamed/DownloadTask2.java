/*
 * Base for per-source downloaders: setListener stores the state listener, then calls
 * onListenerChanged so each subclass can react to the new one.
 */
package unnamed;

/**
 * 下载任务基类
 */
public abstract class DownloadTask2 {
    DownloadStateListener listener;

    DownloadTask2() {

    }

    public void setListener(DownloadStateListener listener) {
        this.listener = listener;
        onListenerChanged();
    }

    /**
     * 修改了监听
     */
    abstract void onListenerChanged();

    /**
     * 释放
     */
    abstract void release();
}
