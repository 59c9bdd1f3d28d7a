/*
 * Broadcasts REFRESH_ACTION each time the high-latitude dialog closes, including a close with no
 * change, so receivers of that action are told to refresh.
 */
package com.melderel.muslimline.setting;

import android.content.DialogInterface;
import android.content.Intent;

class HighLatitudeDismissListener implements DialogInterface.OnDismissListener {
    final SettingsActivity activity;

    HighLatitudeDismissListener(SettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intent intent = new Intent();
        intent.setAction("REFRESH_ACTION");
        activity.sendBroadcast(intent);
    }
}
