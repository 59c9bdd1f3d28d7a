/*
 * Forwards every click on its view to the activity's openSettings method.
 */
package com.melderel.muslimline.ParyTime;

import android.view.View;

class SettingsButtonListener implements View.OnClickListener {

	final PrayTimeActivity activity;

	SettingsButtonListener(PrayTimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.openSettings();
	}
	
}
