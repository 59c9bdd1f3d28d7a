/*
 * On the refresh action, replaces the fragment in the activity's container with a new prayer time
 * fragment, which rebuilds the screen.
 */
package com.melderel.muslimline.ParyTime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melderel.muslimline.R;

class RefreshBroadcastReceiver extends BroadcastReceiver {

	final PrayTimeActivity activity;

	RefreshBroadcastReceiver(PrayTimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(PrayTimeActivity.REFRESH_ACTION)) {
		
			PrayTimeFragment prayTime = new PrayTimeFragment();
			// commitAllowingStateLoss lets the swap go through even after the activity has saved
			// its state, where a plain commit would throw.
			activity.getSupportFragmentManager().beginTransaction().replace(R.id.container,
					prayTime, PrayTimeFragment.TAG).commitAllowingStateLoss();
			
		}
	}
	
}
