/*
 * Static helpers grouped in one class: unit conversion, date and duration formatting, package and
 * device queries, network and storage checks, and the wiring that starts the app's background
 * work. Most methods are independent and only read system state. The service helpers hand their
 * connections to the Android binder, and those connections write the bound service onto the
 * MuslinApplication instance, where isServiceBound and later callers read it. getStorageDir builds
 * on isSdCardMounted and getAppDataPath, so it yields a directory only while external storage is
 * mounted.
 */
package com.melderel.muslimline.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.melderel.muslimline.Entity.UserInfo;
import com.melderel.muslimline.FloatWindow.FxService;
import com.melderel.muslimline.MuslinApplication;
import com.melderel.muslimline.ParyTime.remind.TimeReceiver;
import com.melderel.muslimline.download.DownloadManager;
import com.melderel.muslimline.mediaplay.LocalService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

public class AppUtils {
	public static float dpToPx(Resources r, float dp) {
		/* (dp × DPI / 160) */
		DisplayMetrics dm = r.getDisplayMetrics();
		// The 0.5 is added so a caller that casts the float to int gets rounding to nearest: 10 dp
		// at density 2.0 gives 20.5, which truncates to 20.
		return dp * dm.density + 0.5f;
	}

	/**
	 * Returns null when external storage is not mounted, so callers must null-check. An empty
	 * subWithSlash adds no suffix; "audio" yields the app data path plus "/audio". The directory
	 * is created if absent, and the mkdirs result is not checked.
	 */
	public static File getStorageDir(String subWithSlash) {
		File rootDir = null;
		if (AppUtils.isSdCardMounted()) {
			rootDir = new File(getAppDataPath()
					+ (("".equals(subWithSlash)) ? "" : "/" + subWithSlash));

			if (!rootDir.exists()) {
				rootDir.mkdirs();
			}
		}
		return rootDir;
	}

	public static String getOsVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	/**
	 * Pattern gives month-day, two spaces, then 24-hour time in the default locale and time zone;
	 * 5 March at 14:07 becomes "03-05  14:07".
	 */
	public static String formatDateTime(long timeInMillis) {
		Calendar dateTime = Calendar.getInstance();
		dateTime.setTimeInMillis(timeInMillis);

		Formatter formatter = new Formatter(Locale.getDefault()).format(
				"%1$tm-%1$td  %1$tR", dateTime);
		return formatter.toString();
	}

	/**
	 * Falls back to the empty string if getPackageName throws, including when ctx is null.
	 */
	static public String getPackageNameSafe(Context ctx) {
		String packageName = "";
		try {
			packageName = ctx.getPackageName();
		} catch (Exception ex) {
		}

		return packageName;
	}

	public static String formatDuration(Long timeInMillis) {

		// The Long is unboxed, so null throws, and it is narrowed to int before dividing, so only
		// inputs up to Integer.MAX_VALUE ms (about 24.8 days) convert as expected. Example:
		// 3,725,000 ms gives 3725 s, then 62 min 5 s.
		int seconds = timeInMillis.intValue() / 1000;
		int minutes = 0;
		int hours = 0;

		if (seconds >= 60) {
			minutes = seconds / 60;
			seconds = seconds % 60;
		}
		// Continuing the example, 62 min becomes 1 h 2 min, giving "01:02:05". Hours are not
		// capped, so 100 hours prints as "100".
		if (minutes >= 60) {
			hours = minutes / 60;
			minutes = minutes % 60;
		}

		return twoDigits(hours) + ":" + twoDigits(minutes) + ":"
				+ twoDigits(seconds);
	}

	private static String twoDigits(int time) {
		return (time < 10) ? "0" + time : "" + time;
	}

	/**
	 * Returns true only when the free space is strictly greater than amountMb, and false whenever
	 * external storage is not mounted.
	 */
	public static boolean hasFreeSpace(int amountMb) {
		boolean hasFreeSpace = false;

		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// We can read and write the media
			String root = Environment.getExternalStorageDirectory().getPath();
			StatFs stat = new StatFs(root);
			long blockSize = stat.getBlockSize();
			long freeBlock = stat.getAvailableBlocks();
			// Free bytes are converted to whole MiB by integer division, so 50.9 MiB counts as 50,
			// and asking for 50 then returns false.
			long sizeMb = ((freeBlock * blockSize) / (1024 * 1024));
			if (sizeMb > amountMb) {
				hasFreeSpace = true;
			}
		}

		return hasFreeSpace;
	}

	/**
	 * Maps both angles into [0,360), then shifts one of them down by 360 so that their difference
	 * lies within [-180,180], letting callers interpolate along the shorter arc. Java's % keeps
	 * the sign of the dividend, so -30 first becomes -30 and then 330.
	 */
	public static float[] normalizeAngles(float a1, float a2) {
		// a1 in [0,360)
		float a1norm = a1 % 360.0f;
		if (a1norm < 0.0f) {
			a1norm += 360.0f;
		}
		// a2 in [0,360)
		float a2norm = a2 % 360.0f;
		if (a2norm < 0.0f) {
			a2norm += 360.0f;
		}
		// Example: a1=350 and a2=10 give diff 340, so a1 becomes -10 and the pair is (-10, 10), 20
		// degrees apart.
		float diff = a1norm - a2norm;
		if (diff >= -360.0f && diff < -180.0f) {
			a2norm -= 360.0f;
		} else if (diff >= -180.0f && diff <= 180.0f) {
			// no change
		} else if (diff > 180.0f && diff <= 360.0f) {
			a1norm -= 360.0f;
		}
		float[] result = new float[2];
		result[0] = a1norm;
		result[1] = a2norm;
		return result;
	}

	/**
	 * Unlike dpToPx, no rounding offset is added here.
	 */
	public static float spToPx(Resources r, float sp) {
		DisplayMetrics dm = r.getDisplayMetrics();
		return sp * dm.scaledDensity;
	}

	public static String getDeviceModel() {
		return android.os.Build.MODEL;
	}

	// require read_phone_state permission
	public static String getImei(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId();
	}

	public static String getHardware() {
		return Build.HARDWARE;
	}

	// require read_phone_state permission
	public static String getSubscriberId(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getSubscriberId();
	}

	/**
	 * Returns 0 if the package lookup fails.
	 */
	public static int getVersionCode(Context context) {

		PackageManager manager = context.getPackageManager();
		int code = 0;

		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			code = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return code;
	}

	public static boolean isSdCardMounted() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the empty string if the package lookup fails.
	 */
	public static String getVersionName(Context context) {

		PackageManager manager = context.getPackageManager();
		String name = "";

		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			name = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return name;
	}

	/**
	 * True once LocalServiceConnection has stored the service on the application; bindLocalService
	 * is what starts that chain.
	 */
	public static boolean isServiceBound() {
		return MuslinApplication.getInstance().localService != null;
	}

	/**
	 * Formats with the default locale and time zone, for example "2024-03-05"-style
	 * year-month-day.
	 */
	public static String getCurrentDate() {

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		return dateFormat.format(date);
	}

	/**
	 * False for a null context or when there is no active network; otherwise it reports the active
	 * network's availability.
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean returnValue = false;
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if (netInfo != null) {
				returnValue = netInfo.isAvailable();
			}
		}
		return returnValue;
	}

	/**
	 * True only for a non-null, non-empty token from the saved user info.
	 */
	public static boolean hasToken() {
		boolean returnValue = false;
		UserInfo userInfo = Settings.loadUserInfo();
		String token = userInfo.getToken();
		if (token != null) {
			if (token.length() > 0) {
				returnValue = true;
			}
		}
		return returnValue;
	}

	/**
	 * Unlike isNetworkAvailable, the context is not null-checked. Only the type of the active
	 * network is compared; its connection state is not.
	 */
	public static boolean isWifiConnected(Context context) {
		boolean connected = false;
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info != null) {
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				connected = true;
			}
		}

		return connected;
	}

	static public String getAppDataPath() {
		return DownloadManager.rootDir;
	}

	/**
	 * Sets a repeating wake-up alarm that broadcasts to TimeReceiver. Because the PendingIntent
	 * uses request code 0 and FLAG_UPDATE_CURRENT, calling this again yields an equal
	 * PendingIntent, so AlarmManager replaces the earlier alarm instead of adding a second one.
	 */
	public static void scheduleReminderAlarm(Context context) {

		AlarmManager alarm = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		Intent intent = new Intent(context, TimeReceiver.class);
		intent.setAction("com.melderel.service.RemindService");
		// FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach the receiver even while the app
		// is in the stopped state.
		intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		PendingIntent pendingService = PendingIntent.getService(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		PendingIntent pendingBroadCast = PendingIntent.getBroadcast(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		long firstTime = SystemClock.elapsedRealtime();
		// RTC_WAKEUP measures against wall-clock time, so the first trigger must be
		// currentTimeMillis; this makes the first broadcast fire immediately.
		firstTime = System.currentTimeMillis();

		// repeat every 30 seconds
		alarm.setRepeating(AlarmManager.RTC_WAKEUP, firstTime, 30 * 1000,
				pendingBroadCast);

	}

	/**
	 * Starting the service before binding keeps it running after the binding is released. With
	 * BIND_AUTO_CREATE, the connection's onServiceConnected later stores the service on the
	 * application. A null ctx does nothing.
	 */
	public static void bindLocalService(Context ctx) {
		if (ctx != null) {
			LocalServiceConnection localServiceConnection = new LocalServiceConnection();
			Intent intent = new Intent(
					MuslinApplication.getAppContext(), LocalService.class);
			intent.setAction("com.melderel.muslimline.Service.Start");
			// Locks the service to the application
			intent.setPackage(ctx.getPackageName());
			// Starts the localService

			ctx.startService(intent);
 
			//  binds the service to ServiceConnection
			//  so that an activity can communicate with the service
			ctx.bindService(intent,
					localServiceConnection, Context.BIND_AUTO_CREATE);
		}
	}

	/**
	 * Binds only when the float-window setting is on. The new connection is stored on the
	 * application, replacing any earlier one, and the binding is made through the application
	 * context, not ctx.
	 */
	public static void bindFxService(Context ctx) {
		
		
		if(Settings.loadFloatWindowSwitch() )
			{
				MuslinApplication.getInstance().serviceConnection = new FxServiceConnection();
				Intent intent = new Intent(
						MuslinApplication.getAppContext(),
							FxService.class);
				 		MuslinApplication.getAppContext().bindService(
						intent, MuslinApplication.getInstance().serviceConnection,
						Context.BIND_AUTO_CREATE);
			}
	}
	
	/**
	 * Reads one string entry from the manifest meta-data. Returns null for a null context, missing
	 * meta-data or a missing key, and also when any lookup throws.
	 */
	public static String getUmengChannel(Context context)
	{
		String result = null;

		if(context != null)
		{
			try
			{
				PackageManager manager = context.getPackageManager();

				if(manager != null)
				{
					ApplicationInfo info = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

					if(info != null && info.metaData != null)
					{
						result = info.metaData.getString("UMENG_CHANNEL");
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		return result;
	}
 

}
