/*
 * DownloadDialog calls this when download is tapped, before dismissing itself.
 */
package com.melderel.muslimline.view;

public interface OnDownloadListener {

    void onDownload();

}
