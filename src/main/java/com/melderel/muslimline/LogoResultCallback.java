/*
 * Handles the reply to the install-stat request: the result is cast to Logo, and when its resid
 * differs from the current logo in Settings its URL is downloaded, after which
 * LogoDownloadListener stores the new resid. A matching resid skips the download, and failures are
 * ignored.
 */
package com.melderel.muslimline;

import com.melderel.muslimline.Entity.Logo;
import com.melderel.muslimline.Entity.ServiceResult;
import com.melderel.muslimline.api.ResultCallback;
import com.melderel.muslimline.download.DownloadManager;
import com.melderel.muslimline.util.Settings;

class LogoResultCallback implements ResultCallback<ServiceResult> {
    final MainActivity activity;

    LogoResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ServiceResult result) {
        Logo logo = (Logo)result;
        if (!Settings.getCurrentLogo().equals(logo.getResid())) {
            DownloadManager.getInstance().download(3, logo.getUrl(), new LogoDownloadListener(this, logo));
        }
    }

    @Override
    public void onFailure(String error) {

    }
}
