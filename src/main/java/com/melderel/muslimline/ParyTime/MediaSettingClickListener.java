/*
 * Opens the media settings screen for the tapped list row and passes the row position to it as the
 * "pos" extra.
 */
package com.melderel.muslimline.ParyTime;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.melderel.muslimline.ParyTime.PrayTimeMedia.MediaSettingActivity;

class MediaSettingClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	final PrayTimeActivity activity;

	MediaSettingClickListener(PrayTimeActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, MediaSettingActivity.class);

		Bundle extras = new Bundle();

		// Index of the clicked prayer
		extras.putInt("pos", position);

		intent.putExtras(extras);
		// With request code 0, the result comes back to the activity's onActivityResult under that
		// code.
		activity.startActivityForResult(intent, 0);
	}

}
