/*
 * Bound service that plays Quran recitation one verse file at a time through a single MediaPlayer.
 * playChapter sets the verse list, index and chapter, then calls play, which maps the index to an
 * audio path and plays the file if it exists or else has DownloadManager fetch it with a
 * PlayListener. playNext advances within the chapter or moves on to the next one. Progress reaches
 * the UI through SendAction read updates and a notification with id 99. onCreate must run before
 * playback, since it creates the player, receivers, phone listener and a wake lock that onDestroy
 * releases.
 */
package com.melderel.muslimline.mediaplay;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.melderel.muslimline.Entity.Chapter;
import com.melderel.muslimline.Entity.Quran;
import com.melderel.muslimline.MuslinApplication;
import com.melderel.muslimline.R;
import com.melderel.muslimline.database.QuranDatabase;
import com.melderel.muslimline.download.DownloadManager;
import com.melderel.muslimline.util.AppUtils;
import com.melderel.muslimline.util.AudioPaths;
import com.melderel.muslimline.util.NotificationHelper;
import com.melderel.muslimline.util.Settings;
import com.melderel.muslimline.view.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

public class LocalService extends Service {
	public Vector<Quran> verses;
	public int verseIndex;
	public int chapterId;
	public String path;
	private int maxVolume;
	private AudioManager audioManager;
	/**
	 * True while play is waiting for a verse file to download rather than playing it.
	 */
	public boolean downloading = false;
	private NotificationManager notificationManager;
	public MediaPlayer player;

	private LocalBinder binder = new LocalBinder(this);
	public BroadcastReceiver controlReceiver = new ControlReceiver(this);
	private BroadcastReceiver headsetReceiver = new HeadsetReceiver(this);
	private String title = "";

	Notification notification;

	private PowerManager.WakeLock wakeLock;

	private PhoneStateListener phoneListener;

	private void cancelNotification() {
		// Same id 99 that updateNotification posts under and MediaReceiver cancels.
		notificationManager.cancel(99);
	}

	private int getMaxVolume() {
		return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	public void play() {
		// Without a mounted SD card no verse file can be played, so playback is paused through a
		// control broadcast.
		if (!AppUtils.isSdCardMounted()) {
			ToastUtils.show(MuslinApplication.getAppContext(),
					R.string.toast_sd_none);
			SendAction
					.sendServiceControl(SendAction.ServiceControl.PAUSE);
		} else if (verses != null) {
			Quran verse = new Quran();
			// Chapters 1 and 9 index their verse list directly.
			if (chapterId == 1 || chapterId == 9) {
				verse = verses.get(verseIndex);
				path = DownloadManager.quranDir
						+ AudioPaths.getAyaAudioPath(verse);
			} else if (chapterId != 1 && verseIndex != 0
					|| chapterId != 9 && verseIndex != 0) {
				// A list starting with an aya 0 row is indexed directly; otherwise index 0 is the
				// default audio and index i plays verses.get(i - 1), so index 3 plays the verse at
				// position 2.
				if (verses.get(0).getAya() == 0) {
					verse = verses.get(verseIndex);
					path = DownloadManager.quranDir
							+ AudioPaths.getAyaAudioPath(verse);
				} else {
					verse = verses.get(verseIndex - 1);
					path = DownloadManager.quranDir
							+ AudioPaths.getAyaAudioPath(verse);
				}
			} else {
				// Index 0 outside chapters 1 and 9 plays the default audio; verse is set to sura
				// 1, aya 1 so the download call below still has a verse to build a path from.
				verse.setSura(1);
				verse.setAya(1);
				path = DownloadManager.quranDir + AudioPaths
						.getDefaultAudioPath();
			}

			// Any pending download is cancelled before switching to this verse.
			DownloadManager.getInstance().cancelAll();

			if (!(new File(path)).exists()) {
				SendAction
						.sendReadUpdate(SendAction.ReadUpdate.WAITING);
				this.downloading = true;
				// The download gets the relative aya path, while the existence check above used
				// that same path under quranDir.
				String ayaAudioUrl = AudioPaths.getAyaAudioPath(verse);
				DownloadManager.getInstance().download(0, ayaAudioUrl,
						new PlayListener(this));
			} else {
				try {
					this.downloading = false;
					// A failing data source or prepare is only logged, and the notification is
					// then not refreshed.
					startPlayback();
					updateNotification();
				} catch (Exception ex) {

					Log.e("MediaLocalService", "ERROR IN PLAY()");
				}

			}
		}
	}

	public void playNext() {
		if (verses != null) {
			// A chapter without a basmala row plays verses.get(i - 1) at index i, so it ends one later.
			int last = verses.size() - (verses.get(0).getAya() == 0
					|| chapterId == 1 || chapterId == 9 ? 1 : 0);
			if (verseIndex < last) {
				++verseIndex;
				play();
			} else {
				// At the end of a chapter the next chapter's verses are loaded; null or empty
				// means there is none, so playback pauses.
				Vector<Quran> nextChapterVerses = QuranDatabase.getInstance()
						.getVerses(chapterId + 1);
				if (nextChapterVerses == null
						|| nextChapterVerses.size() == 0) {
					SendAction
							.sendServiceControl(SendAction.ServiceControl.PAUSE);
				} else {
					SendAction
							.sendReadUpdate(SendAction.ReadUpdate.NEXTCHAPTER);
					playChapter(nextChapterVerses, 0, chapterId + 1);
				}
			}
		}

	}

	public void playChapter(Vector<Quran> verses, int verseIndex, int chapterId) {
		Chapter chapter = QuranDatabase.getInstance().getChapter(chapterId);
		String[] translatedTitles = getResources().getStringArray(
				R.array.translated_sura_titles);
		// Sura numbers are 1-based, so sura 2 reads entry 1 of the array; a null entry leaves the
		// previous title in place.
		String translatedTitle = translatedTitles[chapter.getSura() - 1];

		if (translatedTitle != null) {
			title = chapter.getSura() + ". " + translatedTitle;
		}
		this.verses = verses;
		this.verseIndex = verseIndex;
		this.chapterId = chapterId;
		play();
	}

	private void refreshNotification() {
		updateNotification();
	}

	final void startPlayback() throws IOException {
		// reset returns the player to idle, which setDataSource requires; prepare is synchronous,
		// so this blocks until the file is ready.
		player.reset();
		player.setDataSource(path);
		player.prepare();
		player.start();
	}

	public boolean isPlaying() {
		if (player != null) {
			return player.isPlaying();
		}

		return false;

	}

	public void setPaused(boolean isPause) {
		if (isPause) {
			// player is created in onCreate, so this relies on the service already existing.
			player.pause();
		} else {
			player.start();
		}
		refreshNotification();
	}

	public IBinder onBind(Intent intent) {
		Log.v("MediaLocalService", "OnBind");
		return binder;
	}

	public void onCreate() {
		Log.v("MediaLocalService", "Service Creating");

		PowerManager powerManager = (PowerManager) getApplicationContext()
				.getSystemService(POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				"Service");
		// Acquired without a timeout and held until onDestroy, keeping the CPU awake for the whole
		// service lifetime.
		wakeLock.acquire();

		IntentFilter controlFilter = new IntentFilter();
		// Controls sent by SendAction.sendServiceControl arrive on this action and go to
		// ControlReceiver.
		controlFilter.addAction("com.melderel.muslimline.widget.control");
		registerReceiver(controlReceiver, controlFilter);

		TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		phoneListener = new LocalPhoneStateListener(this);
		mgr.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setOnCompletionListener(new CompletionListener(this));
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		maxVolume = getMaxVolume();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_HEADSET_PLUG);
		registerReceiver(headsetReceiver, filter);

		Log.v("MediaLocalService", "Service Created");
	}

	public void onDestroy() {
		super.onDestroy();
		// Refreshing before cancelling means updateNotification still sends a final UPDATE read
		// broadcast.
		refreshNotification();
		cancelNotification();
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
		player.stop();
		player.release();
		unregisterReceiver(controlReceiver);
		unregisterReceiver(headsetReceiver);
		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneListener,
				PhoneStateListener.LISTEN_NONE);
		Log.v("MediaLocalService", "Service Destory");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_NOT_STICKY: the system does not recreate the service after killing it unless start
		// intents are pending.
		return Service.START_NOT_STICKY;
	}

	final void updateNotification() {
		// 当前手机系统中的版本是否大于等于3.0达到判断版本的目的。只有版本大于3.0时才是用API进行正常显示
		if (Integer.valueOf(Build.VERSION.SDK) > 10) {
			// The first call with a title only builds the notification; later calls update its
			// RemoteViews and post it with id 99. Nothing changes while the title is empty.
			if (notification == null) {
				if (!TextUtils.isEmpty(title)) {
					int icon = isPlaying() ? R.drawable.media_play
							: R.drawable.media_pause;

					// Shown verse number: chapter 1 at index 0 shows (1), chapter 2 at index 0
					// shows no number and at index 5 shows (5).
					int verse = chapterId == 1 || chapterId == 9 ? verseIndex + 1 : verseIndex;
					String contentText = getApplicationContext().getString(R.string.verse)
							+ (verse > 0 ? "(" + verse + ")" : "");
					notification = NotificationHelper.buildMediaNotification(
							title, contentText, icon);

				}
			} else {
				if (!TextUtils.isEmpty(title)) {
					NotificationManager notificationManager = (NotificationManager) getApplicationContext()
							.getSystemService(NOTIFICATION_SERVICE);
					RemoteViews contentView = notification.contentView;
					contentView.setImageViewResource(R.id.play_btn,
							isPlaying() ? R.drawable.media_play
									: R.drawable.media_pause);
					contentView.setTextViewText(R.id.contentName, title);
					if (chapterId == 1 || chapterId == 9) {
						contentView.setTextViewText(
								R.id.contentText,
								getApplicationContext().getString(R.string.verse)
										+ "(" + (verseIndex + 1) + ")");
					} else {
						if (verseIndex == 0) {
							contentView.setTextViewText(
									R.id.contentText,
									getApplicationContext().getString(
											R.string.verse));
						} else {
							contentView.setTextViewText(
									R.id.contentText,
									getApplicationContext().getString(
											R.string.verse)
											+ "(" + verseIndex + ")");
						}

					}
					notificationManager.notify(99, notification);
				}
			}
		}
		// Sent on every call, whether or not a notification is shown.
		SendAction.sendReadUpdate(SendAction.ReadUpdate.UPDATE);
	}
}
