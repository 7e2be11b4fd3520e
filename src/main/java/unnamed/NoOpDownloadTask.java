/*
 * Downloader that ignores listener changes and has nothing to release.
 */
package unnamed;

/**
 * 功能：空下载工具
 */
public class NoOpDownloadTask extends DownloadTask2 {


    @Override
    void onListenerChanged() {

    }

    @Override
    void release() {

    }
}
