/*
 * Moves LocalService on to its next item whenever the MediaPlayer it is registered on finishes
 * playing.
 */
package com.melderel.muslimline.mediaplay;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener {
    final LocalService service;

    CompletionListener(final LocalService service) {
        this.service = service;
    }

    @Override
    public void onCompletion(final MediaPlayer player) {
        this.service.playNext();
    }
}
