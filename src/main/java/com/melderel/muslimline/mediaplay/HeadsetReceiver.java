package com.melderel.muslimline.mediaplay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Pauses local playback when the headset is unplugged, so the recitation does not go on over the
 * speaker.
 */
class HeadsetReceiver extends BroadcastReceiver {
    final LocalService service;

    HeadsetReceiver(final LocalService service) {
        super();

        this.service = service;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // State 0 means unplugged; 1 plugged.
        if (intent.getIntExtra("state", -1) == 0 && this.service.isPlaying()) {
            this.service.setPaused(true);
        }
    }
}
