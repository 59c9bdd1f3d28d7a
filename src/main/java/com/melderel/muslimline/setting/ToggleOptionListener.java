/*
 * Maps the toggle's state onto Settings.setSilentMode: switching on stores 0 and switching off
 * stores 1.
 */
package com.melderel.muslimline.setting;

import com.melderel.muslimline.util.Settings;
import com.melderel.muslimline.view.OnToggleListener;

class ToggleOptionListener implements OnToggleListener {
	final SettingsActivity activity;

	ToggleOptionListener(final SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onToggled(final boolean on) {
		if (on) {
			Settings.setSilentMode(0);
		} else {
			Settings.setSilentMode(1);
		}
	}
}
