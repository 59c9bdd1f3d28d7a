/*
 * Pauses LocalService when an incoming call starts ringing, but only if it is playing at that
 * moment; other call states, including the call ending, leave playback untouched.
 */
package com.melderel.muslimline.mediaplay;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class LocalPhoneStateListener extends PhoneStateListener {
    final LocalService service;

    LocalPhoneStateListener(final LocalService service) {
        super();

        this.service = service;
    }

    @Override
    public void onCallStateChanged(final int state, final String number) {
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            if (this.service.isPlaying()) {
                this.service.setPaused(true);
            }
        }

        super.onCallStateChanged(state, number);
    }
}
