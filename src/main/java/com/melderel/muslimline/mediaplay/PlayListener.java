package com.melderel.muslimline.mediaplay;

import android.util.Log;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.melderel.muslimline.R;
import com.melderel.muslimline.view.ToastUtils;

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
            // Any failure while starting playback is logged; the screen is told so it stops waiting.
            Log.e("MediaLocalService", "ERROR IN PLAY()");
            SendAction.sendReadUpdate(SendAction.ReadUpdate.UPDATE);
        }
    }

    @Override
    public void onError(final NetroidError error) {
        super.onError(error);
        // A failed download ends the wait: pause toggles are accepted again, the screen stops
        // waiting and the user is told.
        this.service.downloading = false;
        SendAction.sendReadUpdate(SendAction.ReadUpdate.UPDATE);
        ToastUtils.show(this.service, R.string.networkerror);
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
