/*
 * A file download request that asks the server for an unencoded body, so the bytes stored are the
 * file itself.
 */
package com.melderel.muslimline.download;

import com.duowan.mobile.netroid.request.FileDownloadRequest;

class AppDownloadRequest extends FileDownloadRequest {
    final AppFileDownloader downloader;

    AppDownloadRequest(AppFileDownloader downloader, String storeFilePath, String remoteUri) {
        super(storeFilePath, remoteUri);
        this.downloader = downloader;
    }

    /**
     * The header is added before super.prepare so it is in place when the library finishes
     * preparing the request.
     */
    public void prepare() {
        addHeader("Accept-Encoding", "identity");
        super.prepare();
    }
}
