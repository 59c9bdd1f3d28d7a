/*
 * Handles two broadcasts. A "CLICK" action stops the prayer sound and cancels notification id 0.
 * The reminder action finds the next prayer from today's times, loads that prayer's saved media
 * settings, and posts a notification that names the prayer and the current time.
 */
package com.melderel.muslimline.ParyTime.remind;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;

import com.melderel.muslimline.Entity.PrayTimeEntity;
import com.melderel.muslimline.ParyTime.PrayTimeActivity;
import com.melderel.muslimline.ParyTime.PrayTimeMedia.MediaSettingActivity;
import com.melderel.muslimline.ParyTime.PrayTimeHelper;
import com.melderel.muslimline.ParyTime.PrayTimeParams;
import com.melderel.muslimline.R;
import com.melderel.muslimline.util.AudioKeys;
import com.melderel.muslimline.util.NotificationHelper;
import com.melderel.muslimline.util.Settings;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeReceiver extends BroadcastReceiver implements AudioKeys {
	/**
	 * Compared against each incoming action in onReceive to pick the reminder branch.
	 */
	public final String serviceAction = "com.melderel.service.RemindService";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("CLICK")) {
			NotificationHelper.stopPlayer();
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancel(0);
		}

		if (intent.getAction().equals(serviceAction)) {
			java.util.ArrayList<String> params = PrayTimeParams.getPrayerTimesFromContext(new Date(), context);
			int nextPrayerNumber = PrayTimeHelper.getPrayerIndex(params);
			// An index of -1 ends handling before any analytics call, preference lookup or
			// notification.
			if (nextPrayerNumber == -1)
				return;

			MobclickAgent.onResume(context);

			PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			@SuppressWarnings("deprecation")
			int flags = PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP;
			PowerManager.WakeLock wakeLock = powerManager.newWakeLock(flags, "bright");
			wakeLock.acquire();

			if (wakeLock != null)
				wakeLock.release();

			SharedPreferences prefs = context.getSharedPreferences("PREFERENCE_HIMUSILIN", Context.MODE_PRIVATE);
			// The key is the faction value followed by the prayer index, so faction value F and
			// prayer 3 give "F3". A missing key yields "", which is passed unchanged to
			// loadPrayTimeEntity.
			String pref = prefs.getString("" + Settings.getFaction() + nextPrayerNumber, "");
			PrayTimeEntity item = MediaSettingActivity.loadPrayTimeEntity(pref, nextPrayerNumber);

			SimpleDateFormat format = PrayTimeHelper.getTimeFormat();
			format.setTimeZone(Settings.getTimeZone());
			// Formats the current moment in the configured time zone rather than the device
			// default; it does not format the prayer's scheduled time.
			String time = format.format(new Date());

			String noti = context.getResources().getString(R.string.noti_prayer_time) + " " + item.name + " " + time;
			
			NotificationHelper.showPrayerNotification(noti, R.drawable.notification_icon, 0, item.soundPath, context, PrayTimeActivity.class);
		}
	}
}
