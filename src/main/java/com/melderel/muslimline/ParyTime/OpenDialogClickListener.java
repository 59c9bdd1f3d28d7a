/*
 * On click, shows a location picker dialog with the select_dialog style. It registers a callback
 * that refreshes the activity's prayer times once a place is chosen.
 */
package com.melderel.muslimline.ParyTime;

import android.view.View;

import com.melderel.muslimline.R;
import com.melderel.muslimline.view.LocationPickerDialog;

class OpenDialogClickListener implements View.OnClickListener {
	
	final PrayTimeActivity activity;
		
	OpenDialogClickListener(PrayTimeActivity activity) {
	
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		LocationPickerDialog dialog = new LocationPickerDialog(activity.activityContext, R.style.select_dialog);
		
		dialog.setCallback(new DialogCallbackListener(OpenDialogClickListener.this));
		
		dialog.show();
		
	}

}
