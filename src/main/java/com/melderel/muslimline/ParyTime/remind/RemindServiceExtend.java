/*
 * Keeps a service in the foreground with a fixed notification from creation until destruction.
 * onCreate looks up startForeground, stopForeground and setForeground by reflection, then builds
 * the notification and starts foreground mode. The two compat wrappers choose between the
 * reflected methods, the direct framework calls, and the older setForeground-plus-notify path.
 * Both wrappers use notification id 1, so the start and stop calls must agree on it.
 */
package com.melderel.muslimline.ParyTime.remind;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.melderel.muslimline.MainActivity;
import com.melderel.muslimline.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class RemindServiceExtend extends Service {
	private NotificationManager notificationManager;

	/**
	 * Reflected Service.setForeground(boolean); onCreate allows it to be missing only if
	 * startForeground was found.
	 */
	private Method setForegroundMethod;
	private static final Class<?>[] setForegroundParamTypes = { boolean.class };
	/**
	 * Selects the reflective branch in both wrappers when true; it starts false and this class
	 * never assigns it, so the SDK-version branch decides.
	 */
	private boolean foregroundCompat = false;

	private Method startForegroundMethod;
	private static final Class<?>[] startForegroundParamTypes = { int.class, Notification.class };
	private Method stopForegroundMethod;
	private static final Class<?>[] stopForegroundParamTypes = { boolean.class };

	/**
	 * Argument arrays reused by every Method.invoke call; each wrapper fills them in just before
	 * invoking.
	 */
	private Object[] setForegroundArgs = new Object[1];
	private Object[] startForegroundArgs = new Object[2];
	private Object[] stopForegroundArgs = new Object[1];

	PowerManager.WakeLock wakeLock = null;

	/**
	 * This is a wrapper around the new stopForeground method, using the older
	 * APIs if it is not available.
	 */
	void stopForegroundCompat(int id) {
		if (foregroundCompat) {
			if (stopForegroundMethod != null) {
				stopForegroundArgs[0] = Boolean.TRUE;
				invokeMethod(stopForegroundMethod, stopForegroundArgs);
			} else {
				// Without stopForeground, the notification is cancelled first and then
				// setForeground(false) clears the foreground state.
				notificationManager.cancel(id);
				setForegroundArgs[0] = Boolean.FALSE;
				invokeMethod(setForegroundMethod, setForegroundArgs);
			}
		} else {
			// ECLAIR is API level 5, where startForeground and stopForeground exist; earlier
			// levels use setForeground instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
				stopForeground(true);
			} else {
				notificationManager.cancel(id);
				setForegroundArgs[0] = Boolean.FALSE;
				invokeMethod(setForegroundMethod, setForegroundArgs);
			}
		}
	}

	/**
	 * This is a wrapper around the new startForeground method, using the older
	 * APIs if it is not available.
	 */
	void startForegroundCompat(int id, Notification notification) {
		if (foregroundCompat) {
			if (startForegroundMethod != null) {
				startForegroundArgs[0] = Integer.valueOf(id);
				startForegroundArgs[1] = notification;
				invokeMethod(startForegroundMethod, startForegroundArgs);
			} else {
				setForegroundArgs[0] = Boolean.TRUE;
				invokeMethod(setForegroundMethod, setForegroundArgs);
				// The old setForeground call posts no notification, so it is shown separately
				// under the same id that stopForegroundCompat cancels.
				notificationManager.notify(id, notification);
			}
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
				startForeground(id, notification);
			} else {
				setForegroundArgs[0] = Boolean.TRUE;
				invokeMethod(setForegroundMethod, setForegroundArgs);
				notificationManager.notify(id, notification);
			}
		}
	}

	/**
	 * Invokes the given method on this service through reflection, logging
	 * any failure.
	 */
	void invokeMethod(Method method, Object[] args) {
		try {
			// Exceptions are only logged, so a caller carries on as though the reflective call
			// worked.
			method.invoke(this, args);
		} catch (InvocationTargetException e) {
			Log.w("ApiDemos", "Unable to invoke method", e);
		} catch (IllegalAccessException e) {
			Log.w("ApiDemos", "Unable to invoke method", e);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate() {
		super.onCreate();
		Log.d("RemindServiceExtend", "onCreate");

		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		try {
			// getMethod finds public methods, including inherited ones; if either lookup fails,
			// both are cleared and treated as absent together.
			startForegroundMethod = RemindServiceExtend.class.getMethod("startForeground", startForegroundParamTypes);
			stopForegroundMethod = RemindServiceExtend.class.getMethod("stopForeground", stopForegroundParamTypes);
		} catch (NoSuchMethodException e) {
			startForegroundMethod = stopForegroundMethod = null;
		}
		try {
			// setForeground is only the fallback: its absence is fatal only when startForeground is
			// missing too.
			setForegroundMethod = getClass().getMethod("setForeground", setForegroundParamTypes);
		} catch (NoSuchMethodException e) {
			if (startForegroundMethod == null) {
				throw new IllegalStateException("OS doesn't have Service.startForeground OR Service.setForeground!");
			}
		}

		Notification.Builder builder = new Notification.Builder(this);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), 0);
		builder.setContentIntent(contentIntent);
		builder.setSmallIcon(R.drawable.media_icon);
		builder.setTicker("Foreground Service Start");
		builder.setContentTitle("Foreground Service");
		builder.setContentText("Make this service run in the foreground.");
		Notification notification = builder.build();
		// Id 1 here matches the id passed to stopForegroundCompat in onDestroy.
		startForegroundCompat(1, notification);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("RemindServiceExtend", "onDestroy");

		// Asks for this same service to be started again, then clears foreground state for id 1.
		Intent intent = new Intent();
		intent.setClass(this, RemindServiceExtend.class);
		startService(intent);
		
		stopForegroundCompat(1);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("RemindServiceExtend", "onStartCommand");

		// START_STICKY is passed where the incoming flags would go; the superclass computes the
		// return value itself.
		return super.onStartCommand(intent, START_STICKY, startId);
	}
}
