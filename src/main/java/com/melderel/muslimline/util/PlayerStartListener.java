/*
 * Starts the shared NotificationHelper player when its async preparation finishes.
 */
package com.melderel.muslimline.util;

import android.media.MediaPlayer;

final class PlayerStartListener implements MediaPlayer.OnPreparedListener {
  @Override
  public void onPrepared(MediaPlayer mediaPlayer) {
    // The shared field is checked, not the parameter, so a player released by stopPlayer during
    // preparation is not started.
    if (NotificationHelper.player != null) {
      NotificationHelper.player.start(); 
    }
  }
}
