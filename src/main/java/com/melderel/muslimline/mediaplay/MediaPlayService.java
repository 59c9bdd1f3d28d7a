/*
 * Bound service that plays a single audio source, a URI or a path, through one MediaPlayer
 * prepared asynchronously. state tracks idle, buffering and playing, and ready marks a loaded
 * source that may be resumed. onPrepared starts playback once buffering ends, taking audio focus
 * and a timed wake lock. playOrResume either loads a new source or, for type MUSIC_PAUSE on a
 * loaded source, toggles between pause and play. Completion is announced by a broadcast, and a
 * phone state listener stays registered for the service lifetime.
 */
package com.melderel.muslimline.mediaplay;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.melderel.muslimline.util.AudioKeys;

import java.io.IOException;

public class MediaPlayService extends Service implements
		MediaPlayer.OnPreparedListener, AudioManager.OnAudioFocusChangeListener ,AudioKeys,MediaPlayer.OnCompletionListener,MediaPlayer.OnInfoListener,MediaPlayer.OnErrorListener{
	public MediaPlayer player;
	private AudioManager audioManager;

	private PowerManager.WakeLock wakeLock;

	public int state = 0;

	private String type = "";

	/*
	 * state = 0  空闲 没东西播放
	 * state = 1  缓冲中 正要播放
	 * state = 2  播放中
	 */
	
	
	private boolean ready = false;

	private int mode = 1 ;

	private PhoneStateListener phoneListener;

	@Override
	public void onAudioFocusChange(int focusChange) {
		// Only a permanent focus loss pauses and gives up focus; transient losses are ignored.
		if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
			pauseIfPlaying();
			audioManager.abandonAudioFocus(this);
		}
	}

	private final IBinder binder = new MediaPlayBinder(this);

	public final void playUri(Uri uri, String type) {
		if(uri != null){
			// Buffering until onPrepared sets state to 2; an exception during setup drops back to
			// idle with ready false.
			state = 1;
			try {
				this.type = type;
				if (player == null) {
					player = new MediaPlayer();
				}
				// reset lets the same player take a new data source whatever state it was left in.
				player.reset();
				player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				player.setDataSource(this, uri);
				player.setOnPreparedListener(this);
				player.setOnInfoListener(this);
				player.prepareAsync();
				player.setOnCompletionListener(this);
				player.setOnErrorListener(this);
				ready = true;
			} catch (IOException ioe) {
				ready = false;
				state = 0;
			} catch (IllegalArgumentException e) {
				ready = false;
				state = 0;
			}
		}
	}
	
	
	public final void playPath(String path, String type) {
		if(path != null){
			state = 1;
			try {
				this.type = type;
				if (player == null) {
					player = new MediaPlayer();
				}
				player.reset();
				player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				// This one name is read from the app's assets through a file descriptor with
				// offset and length, since assets have no file path; any other string goes to
				// setDataSource as a path.
				if(path.equals("aghati.mp3"))
					{
					AssetFileDescriptor fd = this.getAssets().openFd(path);
					player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getDeclaredLength());
					fd.close();
					}
				else
					player.setDataSource(path);
				player.setOnPreparedListener(this);
				player.setOnInfoListener(this);
				player.prepareAsync();
				player.setOnCompletionListener(this);
				player.setOnErrorListener(this);
				ready = true;
				
				
				
			} catch (IOException ioe) {
				ready = false;
				state = 0;
			} catch (IllegalArgumentException e) {
				ready = false;
				state = 0;
			}
		}
	}

	/**
	 * Returns true only when it actually paused; the playOrResume methods treat false as a request
	 * to resume.
	 */
	public final boolean pauseIfPlaying() {
		if (isPlaying()) {
			player.pause();
			wakeLock.release();
			return true;
		}
		return false;
	}
	
	public final void playOrResume(Uri uri, String type){
		// Any type other than MUSIC_PAUSE, or no loaded source, starts the given source from
		// scratch.
		if(!ready || !type.equals("MUSIC_PAUSE")){
			playUri(uri,type);
			return ;
		}
		if(!pauseIfPlaying()){
			audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
					AudioManager.AUDIOFOCUS_GAIN);
			// Seeking to the current position and starting resumes where the pause left off.
			player.seekTo(player.getCurrentPosition());
			/* Start playing */
			player.start();
			// The timed acquire keeps the CPU awake for at most 30 seconds per call.
			wakeLock.acquire(30000);
		}
	}

	public final void playOrResume(String path, String type){
		if(!ready || !type.equals("MUSIC_PAUSE")){
			playPath(path,type);
			return ;
		}
		if(!pauseIfPlaying()){
			audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
					AudioManager.AUDIOFOCUS_GAIN);
			player.seekTo(player.getCurrentPosition());
			/* Start playing */
			player.start();
			wakeLock.acquire(30000);
		}
	}
	
	public final boolean isPlaying(){
		if(!ready || player == null)
			return false;
		return player.isPlaying();
	}
	
	/**
	 * Afterwards player is null, and playUri or playPath creates a new one on the next call.
	 */
	public final void stopPlayback(){
		if(player != null){
			player.stop();
			player.release();
			player = null;
		}
		ready = false;
		state = 0;
		wakeLock.release();
	}
	
	/** Called when MediaPlayer is ready */
	@Override
	public void onPrepared(MediaPlayer player) {
		state = 2;
		if(ready){
			audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
					AudioManager.AUDIOFOCUS_GAIN);
			this.player.start();
			wakeLock.acquire(30000);
		}
		if(!type.equalsIgnoreCase("pray")){
		}
		
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Clearing ready makes the next playOrResume load the source again instead of resuming.
		ready = false;
		Intent intent = new Intent();
		intent.setAction("sfd.muslimline.mediafinish");
		getApplicationContext().sendBroadcast(intent);
	}
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		boolean handled = true;
		switch(what){
			// On an unknown error the player is released and replaced by a fresh one, and the
			// error counts as handled; any other code returns false, and MediaPlayer then calls
			// onCompletion.
			case MediaPlayer.MEDIA_ERROR_UNKNOWN:
				{
					ready = false;			
					player.release();
					player= new MediaPlayer();
					player.setWakeMode(this, PowerManager.PARTIAL_WAKE_LOCK);
				}
				break;
			default:
				handled = false;
		}
		return handled;
	}
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch(what){
			default:
				return false;
		}
	}
	/** Service lifecycle methods */
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		phoneListener = new MediaPhoneStateListener(this);
		mgr.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
		player = new MediaPlayer();
		player.setWakeMode(this, PowerManager.PARTIAL_WAKE_LOCK);
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass()
				.getName());
		// Not reference counted: one release frees it however many acquire calls came before.
		wakeLock.setReferenceCounted(false);
	}

 

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the player, gives up audio focus and stops the phone listener registered in
		// onCreate.
		if (player != null) {
			player.release();
			player = null;
		}
		if (audioManager != null)
			audioManager.abandonAudioFocus(this);
		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneListener,
				PhoneStateListener.LISTEN_NONE);
	}

	@Override  
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Controls from notifications
		if (intent != null) {
			if (!TextUtils.isEmpty(intent.getStringExtra("intent_notification_operation"))) {
			}
			if (!TextUtils.isEmpty(intent.getStringExtra("intent_notification_operation_fm"))) {
			}
			if (!TextUtils.isEmpty(intent.getStringExtra("intent_notification_operation__prayer_time"))) {
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

}
