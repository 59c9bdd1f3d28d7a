/*
 * Turns control broadcasts into calls on the LocalService it was built with, using the
 * SendAction.ServiceControl value under the "action" extra. Broadcasts with any other action
 * string are ignored, and so is everything while the application holds no localService.
 */
package com.melderel.muslimline.mediaplay;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melderel.muslimline.MuslinApplication;

class ControlReceiver extends BroadcastReceiver {
    final LocalService service;

    ControlReceiver(final LocalService service) {
        super();

        this.service = service;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Checks the application-wide reference, not this.service, so every control is dropped
        // while the application has no service.
        if (MuslinApplication.getInstance().localService == null) {
            return;
        }

        if (intent.getAction().equals("com.melderel.muslimline.widget.control")) {
            Bundle extras = intent.getExtras();
            SendAction.ServiceControl action = (SendAction.ServiceControl) extras.getSerializable("action");
            switch (action) {
                // Passes the current playing state, so a playing service gets setPaused(true) and
                // an idle one setPaused(false); skipped while a download is in progress.
                case PAUSE_CONTINE:
                    if (!this.service.downloading) {
                        boolean playing = this.service.player.isPlaying();
                        this.service.setPaused(playing);
                    }

                    break;
                case PAUSE:
                    this.service.setPaused(true);
                    break;
                case PLAYNEW:
                    this.service.play();
                    break;
                case NEXT:
                    this.service.playNext();
                    break;
                // Closing pauses playback, cancels the notification posted under id 99 and clears
                // the service's reference to it.
                case CLOSE:
                    this.service.setPaused(true);

                    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    manager.cancel(99);
                    this.service.notification = null;
                    break;
                default:
                    break;
            }
        }
    }
}
