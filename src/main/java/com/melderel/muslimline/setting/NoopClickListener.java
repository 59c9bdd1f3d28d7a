/*
 * Click listener tied to the settings activity whose onClick is empty, so views using it ignore
 * clicks.
 */
package com.melderel.muslimline.setting;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
    final SettingAdjustActivity activity;

    NoopClickListener(SettingAdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
