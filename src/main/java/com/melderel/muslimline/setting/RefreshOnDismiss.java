/*
 * When a dialog is dismissed, sends a broadcast with action REFRESH_ACTION through the settings
 * activity, so receivers registered for that action are notified.
 */
package com.melderel.muslimline.setting;

import android.content.DialogInterface;
import android.content.Intent;

class RefreshOnDismiss implements DialogInterface.OnDismissListener {
	final SettingsActivity activity;

	RefreshOnDismiss(final SettingsActivity settingsActivity) {
		this.activity = settingsActivity;
	}

	/*
	 * @see android.content.DialogInterface.OnDismissListener#onDismiss(android.content.DialogInterface)
	 */
	@Override
	public void onDismiss(final DialogInterface dialog) {
		final Intent intent = new Intent();
		intent.setAction("REFRESH_ACTION");
		activity.sendBroadcast(intent);
	}
}
