/*
 * A FileDownloader whose factory method makes every queued download an AppDownloadRequest, keeping
 * a reference to the owning DownloadManager.
 */
package com.melderel.muslimline.download;

import com.duowan.mobile.netroid.RequestQueue;
import com.duowan.mobile.netroid.request.FileDownloadRequest;
import com.duowan.mobile.netroid.toolbox.FileDownloader;

class AppFileDownloader extends FileDownloader {
    final DownloadManager manager;

    AppFileDownloader(DownloadManager manager, RequestQueue queue, int threadCount) {
        super(queue, threadCount);
        this.manager = manager;
    }

    /**
     * Called for each new download, so every queued download uses AppDownloadRequest.
     */
    public FileDownloadRequest buildRequest(String storeFilePath, String remoteUri) {
        return (new AppDownloadRequest(this, storeFilePath, remoteUri));
    }
}
