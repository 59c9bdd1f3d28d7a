/*
 * Opens the location picker dialog when tapped and hands it a DialogConfirmListener. That listener
 * reaches the Qibla activity through this listener's activity field to refresh the screen after a
 * choice.
 */
package com.melderel.muslimline.qibla;

import android.view.View;

import com.melderel.muslimline.R;
import com.melderel.muslimline.view.LocationPickerDialog;

class LocationClickListener implements View.OnClickListener {

	final QiblaActivity activity;

	LocationClickListener(QiblaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		LocationPickerDialog dialog = new LocationPickerDialog(this.activity.activityContext, R.style.select_dialog );
		dialog.setCallback(new DialogConfirmListener(this));
		dialog.show();
	}

}
