/*
 * Holds the settings activity as a ClickCallback whose onClick is empty, so clicks routed here
 * have no effect.
 */
package com.melderel.muslimline.setting;

import android.view.View;

import com.melderel.muslimline.view.ClickCallback;

class ActivityClickListener implements ClickCallback {
    final SettingAdjustActivity activity;
    ActivityClickListener(SettingAdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
