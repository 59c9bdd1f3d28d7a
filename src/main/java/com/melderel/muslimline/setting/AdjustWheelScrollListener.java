/*
 * Wheel scroll listener bound to the settings activity. Both scroll callbacks have empty bodies,
 * so starting or finishing a wheel scroll triggers nothing.
 */
package com.melderel.muslimline.setting;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

class AdjustWheelScrollListener implements OnWheelScrollListener {
    final SettingAdjustActivity activity;

    AdjustWheelScrollListener(final SettingAdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollingStarted(AbstractWheel wheel) {}

    @Override
    public void onScrollingFinished(AbstractWheel wheel) {}
}
