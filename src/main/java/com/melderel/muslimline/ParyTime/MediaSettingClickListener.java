package com.melderel.muslimline.ParyTime;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.melderel.muslimline.ParyTime.PrayTimeMedia.MediaSettingActivity;

class MediaSettingClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	final PrayTimeActivity activity;

	MediaSettingClickListener(PrayTimeActivity m) {
		this.activity = m;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Passes the adapter position under the key "pos"; the result comes back to the activity
		// with request code 0.
		Intent intentZoom = new Intent(activity, MediaSettingActivity.class);

		Bundle extras2 = new Bundle();

		// Index of the clicked prayer
		extras2.putInt("pos", position);

		intentZoom.putExtras(extras2);
		activity.startActivityForResult(intentZoom, 0);
	}

}
