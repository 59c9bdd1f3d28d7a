package com.melderel.muslimline.mediaplay;

import android.util.Log;

import com.duowan.mobile.netroid.Listener;

/**
 * Download listener that starts playback once the file has finished downloading.
 */
class PlayListener extends Listener {
    final LocalService service;

    PlayListener(final LocalService service) {
        super();

        this.service = service;
    }

    public void play(final Void response) {
        try {
            // The flag is cleared before playback starts so pause toggles are accepted again.
            this.service.downloading = false;
            this.service.startPlayback();
            this.service.updateNotification();
        } catch (Exception ex) {
            // Any failure while starting playback is logged and swallowed.
            Log.e("MediaLocalService", "ERROR IN PLAY()");
        }
    }

    @Override
    public void onProgressChange(final long fileSize, final long downloadedSize) {
        super.onProgressChange(fileSize, downloadedSize);
    }

    @Override
    public void onSuccess(final Object response) {
        // The response is only passed through to play.
        this.play((Void) response);
    }
}
