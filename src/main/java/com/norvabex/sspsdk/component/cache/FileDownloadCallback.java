/*
 * Handles the end of a single download. If the downloader reports no file path, the success is
 * treated as an error. An "html" download is unzipped in the background. Any other type is passed
 * with its file to SplashCacheManager.addFile. onDownloadError only builds a log record naming the
 * target.
 */
package com.norvabex.sspsdk.component.cache;

import com.norvabex.sspsdk.component.download.DownloadCallback;
import com.norvabex.sspsdk.component.download.Downloader;

import java.io.File;

final class FileDownloadCallback implements DownloadCallback {
    private String fileType;
    private long timestamp;
    private String target;

    FileDownloadCallback(long tm, String tg, String fileType) {
        this.timestamp = tm;
        this.target = tg;
        this.fileType = fileType;
    }

    @Override
    public final void onDownloadSuccess(Downloader downloader) {
        if (downloader.getFilePath() == null) {
            onDownloadError();
            return;
        }
        Object[] downloadVal = new Object[3];
        downloadVal[0] = "target=";
        downloadVal[1] = this.target;
        downloadVal[2] = " ;status = download success";
        if ("html".equals(this.fileType)) {
            HtmlArchive.unzipInBackground(downloader.getFilePath());
        } else {
            SplashCacheManager.getInstance().addFile(new File(downloader.getFilePath()), this.fileType);
        }
    }

    @Override
    public final void onDownloadError() {
        Object[] downloadVal = new Object[3];
        downloadVal[0] = "target=";
        downloadVal[1] = this.target;
        downloadVal[2] = " ;status = download error";
    }
}
