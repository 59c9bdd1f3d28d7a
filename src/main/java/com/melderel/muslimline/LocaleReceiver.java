package com.melderel.muslimline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melderel.muslimline.util.ActivityRegistry;

/**
 * Reacts to a change of the system language while the main screen runs: the push tag follows the
 * new language and the open screens close, so they are rebuilt with the new strings.
 */
class LocaleReceiver extends BroadcastReceiver {
    final MainActivity activity;

    LocaleReceiver(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The push language is reset from the new locale before any screen is closed.
        MuslinApplication.getInstance().initPushLanguage();
        // Every registered activity finishes, including the main screen that registered this
        // receiver.
        ActivityRegistry.getInstance().finishAllActivities();
    }
}
