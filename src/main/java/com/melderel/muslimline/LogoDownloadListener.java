/*
 * Netroid listener for a logo download: on success it records the logo's resid as the current logo
 * in Settings, so a later LogoResultCallback with the same resid skips the download.
 */
package com.melderel.muslimline;

import com.duowan.mobile.netroid.Listener;
import com.melderel.muslimline.Entity.Logo;
import com.melderel.muslimline.util.Settings;

class LogoDownloadListener extends Listener<Void> {
    final LogoResultCallback callback;
    final Logo logo;

    LogoDownloadListener(LogoResultCallback callback, Logo logo) {
        this.callback = callback;
        this.logo = logo;
    }

    public void onLogoDownloaded(Void arg) {
        Settings.setCurrentLogo(logo.getResid());
    }

    @Override
    public void onSuccess(Void response) {
        onLogoDownloaded(response);
    }
}
