/*
 * Posts the app's two kinds of notifications and plays their alert sounds. The media notification
 * has a custom layout whose buttons broadcast to MediaReceiver, and tapping it opens ReadActivity.
 * A prayer notification chooses its layout and sound path by API level. On newer devices, its
 * sound plays through one shared static MediaPlayer, which PlayerStartListener starts once async
 * preparation finishes and stopPlayer releases.
 */
package com.melderel.muslimline.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.widget.RemoteViews;

import com.melderel.muslimline.MuslinApplication;
import com.melderel.muslimline.ParyTime.remind.TimeReceiver;
import com.melderel.muslimline.R;
import com.melderel.muslimline.mediaplay.MediaReceiver;
import com.melderel.muslimline.quran.ReadActivity;

import java.io.IOException;

public class NotificationHelper implements AudioKeys {
	/**
	 * Shared with PlayerStartListener. It is created lazily by the play methods and set back to
	 * null by stopPlayer.
	 */
	static MediaPlayer player;

	/**
	 * True below API 11. It selects the simpler prayer layout and routes sounds through the
	 * notification itself, not through the player.
	 */
	public final static boolean legacyDevice = Integer.valueOf(
			Build.VERSION.SDK).intValue() < 11;
	private static MediaPlayer.OnPreparedListener preparedListener = new PlayerStartListener();

	/**
	 * resourceId is the image shown on the play button. The notification is both posted and
	 * returned.
	 */
	public static Notification buildMediaNotification(String contentTitle,
			String contentText, int resourceId) {

		Context context = MuslinApplication.getAppContext();

		// close button is clicked
		Intent intent = new Intent(context, MediaReceiver.class);
		intent.setAction("close_btn");
		// All three broadcasts use request code 0, but their actions differ, so their intents are
		// not equal and each button gets its own PendingIntent.
		PendingIntent closeIntent = PendingIntent.getBroadcast(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// play button is clicked
		intent = new Intent(context, MediaReceiver.class);
		intent.setAction("play_btn");
		PendingIntent playIntent = PendingIntent.getBroadcast(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// next button is clicked
		intent = new Intent(context, MediaReceiver.class);
		intent.setAction("next_btn");
		PendingIntent nextIntent = PendingIntent.getBroadcast(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// tapping the notification opens the reader
		intent = new Intent(context, ReadActivity.class);
		intent.setAction("intent_btn");

		intent.putExtra("NOTIFICATIONJUMP", true);

		intent.setComponent(new ComponentName(context.getPackageName(),
				ReadActivity.class.getName()));
		// NEW_TASK is needed because the activity is started from the application context, not
		// from an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		PendingIntent jumpIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.media_notification_layout);
		remoteViews.setImageViewResource(R.id.play_btn, resourceId);
		remoteViews.setTextViewText(R.id.contentName, contentTitle);
		remoteViews.setTextViewText(R.id.contentText, contentText);

		remoteViews.setOnClickPendingIntent(R.id.close, closeIntent);
		remoteViews.setOnClickPendingIntent(R.id.play_btn, playIntent);
		remoteViews.setOnClickPendingIntent(R.id.next_btn, nextIntent);

		NotificationCompat.Builder notificationBuilder;
		notificationBuilder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.media_icon)
				.setContent(remoteViews);

		notificationBuilder.setContentIntent(jumpIntent);

		notificationBuilder.setAutoCancel(true);

		Notification notification = notificationBuilder.build();

		// Assigning, not OR-ing, replaces every flag the builder set, including auto-cancel, so
		// only FLAG_NO_CLEAR remains and clearing all notifications leaves this one in place.
		notification.flags = Notification.FLAG_NO_CLEAR;

		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The fixed id 99 means each call replaces the previous media notification.
		manager.notify(99, notification);
		return notification;
	}

	/**
	 * Can be called repeatedly. Setting player to null makes the next play create a fresh
	 * MediaPlayer, and lets PlayerStartListener skip a preparation that finishes after release.
	 */
	public static void stopPlayer() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}

	}

	/**
	 * When silent mode is 0, the bundled sound always plays. Otherwise it plays only if the ringer
	 * is not silent. Load errors are swallowed, so a failure just means no sound.
	 */
	private static void playDefaultAsset(Context context) {

		if (Settings.loadSilentMode(context) == 0) {
			try {
				if (player == null) {
					player = new MediaPlayer();
				}
				// reset returns a reused player, possibly still playing, to the idle state, which
				// setDataSource requires.
				player.reset();
				player.setAudioStreamType(AudioManager.STREAM_MUSIC);

				AssetManager am = context.getResources().getAssets();
				AssetFileDescriptor afd = am.openFd("aghati.mp3");
				player.setDataSource(afd.getFileDescriptor(),
						afd.getStartOffset(), afd.getDeclaredLength());
				// The descriptor can be closed once setDataSource has been given its file
				// descriptor, offset and length.
				afd.close();
				player.setOnPreparedListener(preparedListener);
				// Playback starts in PlayerStartListener, not here.
				player.prepareAsync();

			}


			catch (IOException e) { 
			}

			catch (IllegalArgumentException e) { 

			}

		} else {

			AudioManager audio = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);

			// only play when the ringer is not silent
			if (audio.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
				try {

					if (player == null) {
						player = new MediaPlayer();
					}

					player.reset();
					player.setAudioStreamType(AudioManager.STREAM_MUSIC);

					AssetManager am = context.getResources().getAssets();
					AssetFileDescriptor afd = am.openFd("aghati.mp3");
					player.setDataSource(afd.getFileDescriptor(),
							afd.getStartOffset(), afd.getDeclaredLength());
					afd.close();
					player.setOnPreparedListener(preparedListener);
					player.prepareAsync();

				}
				catch (IOException e) { 
				}
				catch (IllegalArgumentException e) { 

				}
			}

		}

	}

	/**
	 * Uses the same silent-mode and ringer rule as playDefaultAsset, but for a file URI. Any
	 * exception is swallowed.
	 */
	private static void playUri(Uri uri, Context context) {

		if (Settings.loadSilentMode(context) == 0) {
			try {

				if (player == null) {
					player = new MediaPlayer();
				}

				player.reset();

				player.setAudioStreamType(AudioManager.STREAM_MUSIC);

				player.setDataSource(context, uri);

				player.setOnPreparedListener(preparedListener);

				player.prepareAsync();

			} catch (Exception e) {
			}
		} else {

			AudioManager audio = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);

			// only play when the ringer is not silent
			if (audio.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
				try {
					if (player == null) {
						player = new MediaPlayer();
					}
					player.reset();

					player.setAudioStreamType(AudioManager.STREAM_MUSIC);

					player.setDataSource(context, uri);

					player.setOnPreparedListener(preparedListener);

					player.prepareAsync();

				} catch (Exception e) {
				}
			}

		}

	}

	/**
	 * sound is "default" for the system sound, "mute" for none, "aghati.mp3" for the bundled
	 * asset, or else a file path. It must not be null, because the later equals call would throw.
	 * A repeated id replaces the earlier notification.
	 */
	public static void showPrayerNotification(String title, int icon, int id,
			String sound, Context context, Class<?> uiClass) {
		RemoteViews remoteViews = null;

		// The close button on the newer layout broadcasts this CLICK action to TimeReceiver. The
		// legacy layout gets no close action.
		Intent intent = new Intent(context, TimeReceiver.class);
		intent.setAction("CLICK");
		PendingIntent cancel = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder builder = null;

		
		if (!legacyDevice) {
			remoteViews = new RemoteViews(context.getPackageName(),
					R.layout.prayer_notification_layout);
			remoteViews.setTextViewText(R.id.content, title);
			remoteViews.setOnClickPendingIntent(R.id.close, cancel);
			builder = new NotificationCompat.Builder(context).setSmallIcon(icon)
					.setContent(remoteViews);
		} else {
			remoteViews = new RemoteViews(context.getPackageName(),
					R.layout.prayer_notification_lower_version_layout);
			builder = new NotificationCompat.Builder(context).setSmallIcon(icon);
			remoteViews.setTextViewText(R.id.content, title);
		}

		Intent resultIntent = new Intent(context,uiClass);

		// The synthetic back stack built from uiClass's declared parents lets Back from the opened
		// screen go to its parent, not out of the app.
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		stackBuilder.addParentStack(uiClass);

		stackBuilder.addNextIntent(resultIntent);

		// Set the notification pending intent
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,
				PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(resultPendingIntent);

		if (!"default".equals(sound)) {

			if (!sound.equals("mute")) {
				Uri uri = Uri.parse(new StringBuilder("file://").append(sound)
						.toString());
				// Legacy devices attach the sound to the notification. Newer devices play it
				// through the shared player, so the notification itself carries no sound.
				if (legacyDevice) {
					if (sound.equals("aghati.mp3")) {
						builder.setSound(Uri.parse(new StringBuilder(
								"file:///android_asset/").append(sound)
								.toString()));
					} else {
						builder.setSound(uri);
					}

				} else {

					if (sound.equals("aghati.mp3")) {
						// bundled default sound
						playDefaultAsset(context);
					} else {
						// sound file chosen by the user
						playUri(uri, context);
					}

				}
			}

		}

		else {

			builder.setDefaults(Notification.DEFAULT_SOUND);

		}
		builder.setAutoCancel(true);

		Notification notification = builder.build();
		// Legacy notifications get the layout through contentView because the builder was given
		// none. Newer ones have their flags replaced with FLAG_NO_CLEAR, as in
		// buildMediaNotification.
		if (!legacyDevice)
			notification.flags = Notification.FLAG_NO_CLEAR;
		else
			notification.contentView = remoteViews;

		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		manager.notify(id, notification);

	}

}
