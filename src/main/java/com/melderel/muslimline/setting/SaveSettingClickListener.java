/*
 * Saves the minute-wheel choice for the selected prayer, then closes the picker, fades the mask,
 * broadcasts a refresh and updates the list. prayerIndex 0 to 5 picks which Settings setter
 * receives the value; any other index saves nothing but still closes the picker.
 */
package com.melderel.muslimline.setting;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.melderel.muslimline.util.Settings;

class SaveSettingClickListener implements View.OnClickListener {
    final SettingAdjustActivity activity;

    SaveSettingClickListener(SettingAdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // chosen minutes
        int val = activity.minuteWheel.getCurrentItem();
        // prayerIndex comes from the tapped list position in SpinnerItemClickListener, so list
        // order must match Fajr, Sunrise, Dhuhr, Asr, Maghrib, Ishaa.
        switch (activity.prayerIndex) {
            case 0:
                Settings.setFajrTime(val);
                break;
            case 1:
                Settings.setSunriseTime(val);
                break;
            case 2:
                Settings.setDhuhrTime(val);
                break;
            case 3:
                Settings.setAsrTime(val);
                break;
            case 4:
                Settings.setMaghribTime(val);
                break;
            case 5:
                Settings.setIshaaTime(val);
                break;
        }
        // hide the picker wheel

        if (((RelativeLayout.LayoutParams) activity.pickerLayout.getLayoutParams()).topMargin != activity.screenHeight)
            activity.slideView(activity.pickerLayout, true);
        activity.animateAlpha(activity.maskLayout, 0, 500);
        // broadcast the refresh action
        Intent intent = new Intent();
        // Components registered for the REFRESH_ACTION action receive this broadcast after the
        // save.
        intent.setAction("REFRESH_ACTION");
        activity.sendBroadcast(intent);
        // Redraws the list so the row shows the newly saved value.
        activity.adapter.notifyDataSetChanged();
    }
}
