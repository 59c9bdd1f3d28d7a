/*
 * Click handler that closes the picker: it slides the picker layout down unless its top margin
 * already equals screen height, then calls animateAlpha on the mask layout with 0.
 */
package com.melderel.muslimline.setting;

import android.view.View;
import android.widget.RelativeLayout;

class PanelToggleClickListener implements View.OnClickListener {
    final SettingAdjustActivity activity;

    PanelToggleClickListener(SettingAdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // hide the picker wheel
        if (((RelativeLayout.LayoutParams) activity.pickerLayout.getLayoutParams()).topMargin != activity.screenHeight)
            activity.slideView(activity.pickerLayout, true);
        activity.animateAlpha(activity.maskLayout, 0, 500);
    }
}
