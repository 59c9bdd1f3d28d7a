/*
 * Handles a tap on a prayer row: records its position as prayerIndex, moves the minute wheel to
 * that prayer's saved value, opens the picker if hidden, and fades the mask in.
 */
package com.melderel.muslimline.setting;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

class SpinnerItemClickListener implements AdapterView.OnItemClickListener {
    final SettingAdjustActivity activity;

    SpinnerItemClickListener(SettingAdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.prayerIndex = position;
        // getMinutesForIndex's result is used directly as a wheel item index, matching
        // SaveSettingClickListener, which stores the item index.
        activity.minuteWheel
                .setCurrentItem(activity.getMinutesForIndex(activity.prayerIndex));
        // show the picker wheel
        if (((RelativeLayout.LayoutParams) activity.pickerLayout.getLayoutParams()).topMargin == activity.screenHeight)
            activity.slideView(activity.pickerLayout, false);
        // animateAlpha on the mask is called with 1 even when the picker was already open.
        activity.animateAlpha(activity.maskLayout, 1, 500);
    }
}
