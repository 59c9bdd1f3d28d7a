/*
 * When the calendar dialog closes, sets the settings row label from Settings.calender (true gives
 * the Islamic label, false the Persian one). It then broadcasts REFRESH_ACTION so receivers of
 * that action are told to refresh.
 */
package com.melderel.muslimline.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.melderel.muslimline.R;
import com.melderel.muslimline.util.Settings;

class CalendarDismissListener implements DialogInterface.OnDismissListener{
	final SettingsActivity activity;
	CalendarDismissListener(SettingsActivity settingsActivity){
		activity = settingsActivity;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		// The label is rebuilt on every dismissal, even when the choice did not change, and uses
		// the same mapping as SettingsActivity.initViews.
		if(Settings.calender){
			((TextView) activity.findViewById(R.id.layout_calender_settings_content))
			.setText(activity.getResources().getString(R.string.islamic_calendar));
		}else{
			((TextView) activity.findViewById(R.id.layout_calender_settings_content))
			.setText(activity.getResources().getString(R.string.persian_calendar));
		}
		
		Intent intent = new Intent();
		intent.setAction("REFRESH_ACTION");
		activity.sendBroadcast(intent);
	}
}
