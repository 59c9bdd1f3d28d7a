/*
 * Pauses MediaPlayService when an incoming call starts ringing, leaving the playing check to
 * pauseIfPlaying; other call states cause no playback change.
 */
package com.melderel.muslimline.mediaplay;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class MediaPhoneStateListener extends PhoneStateListener {
    final MediaPlayService service;

    MediaPhoneStateListener(final MediaPlayService service) {
        super();
        this.service = service;
    }

    @Override
    public void onCallStateChanged(final int state, final String incomingNumber) {
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            this.service.pauseIfPlaying();
        }

        super.onCallStateChanged(state, incomingNumber);
    }
}
