/*
 * Static helpers that wrap a control or UI-update enum in an Intent under the key action and queue
 * it on a shared BroadcastHandler as message 0, using the application context taken at class load.
 */
package com.melderel.muslimline.mediaplay;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.melderel.muslimline.MuslinApplication;

public final class SendAction {

	static Context appContext = MuslinApplication.getInstance();

	private static Handler handler = new BroadcastHandler();

	public enum ServiceControl {
		NEXT, PAUSE, PAUSE_CONTINE, PLAYNEW, PRE, CLOSE
	}

	public enum ReadUpdate {
		UPDATE, WAITING, NEXTCHAPTER
	}

	/**
	 * 广播绑定Service,用于通知Service现在做哪些动作
	 * 
	 * @param control
	 *            注意control是个ServiceControl枚举
	 */
	public static void sendServiceControl(ServiceControl control) {
		Intent intent = (new Intent("com.melderel.muslimline.widget.control"))
				.putExtra("action", control);

		// Removing pending message 0 first collapses controls sent within 150 ms into the last
		// one; it also drops any read update still queued.
		handler.removeMessages(0);
		Message msg = handler.obtainMessage(0, intent);
		handler.sendMessageDelayed(msg, 150);
	}

	/**
	 * 主要用于更新Activity的UI
	 */
	public static void sendReadUpdate(ReadUpdate control) {
		Intent intent = (new Intent("com.melderel.muslimline.read.uiupdate"))
				.putExtra("action", control);
		Message msg = handler.obtainMessage(0, intent);
		handler.sendMessageDelayed(msg, 0);
	}
}
