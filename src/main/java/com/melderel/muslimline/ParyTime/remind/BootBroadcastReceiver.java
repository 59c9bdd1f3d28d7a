/*
 * Re-arms the reminder alarm for every broadcast this receiver gets, and on a locale change also
 * re-runs the download manager's initialisation.
 */
package com.melderel.muslimline.ParyTime.remind;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melderel.muslimline.util.AppUtils;
import com.melderel.muslimline.download.DownloadManager;

public class BootBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		AppUtils.scheduleReminderAlarm(context);
		
		if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
			DownloadManager.getInstance().init();
		}
	}
}
