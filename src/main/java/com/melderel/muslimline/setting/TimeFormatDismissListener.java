/*
 * After the time format dialog closes, sets the settings row to the 24-hour label when
 * Settings.timeFormat is 0 and to the 12-hour label otherwise, matching
 * SettingsActivity.initViews. It then broadcasts REFRESH_ACTION so receivers of that action are
 * told to refresh.
 */
package com.melderel.muslimline.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.melderel.muslimline.R;
import com.melderel.muslimline.util.Settings;

class TimeFormatDismissListener implements DialogInterface.OnDismissListener {
    final SettingsActivity activity;

    TimeFormatDismissListener(SettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (Settings.timeFormat == 0) {
            ((TextView) activity.findViewById(R.id.setting_time_format_content))
                    .setText(activity.getResources().getString(
                            R.string.setting_time_format_Twenty_four));
        } else {
            ((TextView) activity.findViewById(R.id.setting_time_format_content))
                    .setText(activity.getResources().getString(
                            R.string.setting_time_format_twelve));
        }

        Intent intent = new Intent();
        intent.setAction("REFRESH_ACTION");
        activity.sendBroadcast(intent);
    }
}
