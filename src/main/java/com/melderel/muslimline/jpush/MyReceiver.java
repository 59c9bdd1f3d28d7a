/*
 * Handles JPush broadcasts by their action. Most actions are only logged, together with a dump of
 * every extra built by describeExtras. Only an opened notification leads to navigation: its extra
 * JSON is parsed with Gson into a JPushMessage. Types below 3 open the news detail screen by id,
 * and any other type opens a web view on the message URL.
 */
package com.melderel.muslimline.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.melderel.muslimline.Entity.JPushMessage;
import com.melderel.muslimline.News.NewsDetailActivity;
import com.melderel.muslimline.News.webview.WebViewActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d("JPush",
				"[MyReceiver] onReceive - " + intent.getAction() + ", extras: "
						+ describeExtras(bundle));

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d("JPush", "[MyReceiver] 接收Registration Id : " + regId);

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d("JPush",
					"[MyReceiver] 接收到推送下来的自定义消息: "
							+ bundle.getString(JPushInterface.EXTRA_MESSAGE));

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 接收到推送下来的通知");
			// getInt returns 0 when the id extra is absent.
			int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 用户点击打开了通知");

			// 打开自定义的Activity

			String bundle_str = bundle.getString(JPushInterface.EXTRA_EXTRA);
			// The notification title travels to the detail screen as NEWTITLE.
			String newTitle = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);

			Gson gson = new Gson();
			// fromJson returns null for a null or empty string, which the check below turns into
			// an early return; malformed JSON throws JsonSyntaxException out of onReceive.
			JPushMessage value = gson
					.fromJson(bundle_str, JPushMessage.class);

			// Without extra data there is no news or page to open.
			if (value == null) {
				return;
			}
			// Example: type 1 with id 42 starts NewsDetailActivity with NEWID 42 and NEWTYPE 1;
			// type 3 or higher starts WebViewActivity with only the URL extra.
			if (value.getType() < 3) {
				int id = value.getId();
				Intent i = new Intent(context, NewsDetailActivity.class);
				i.putExtra("NEWID", id);
				i.putExtra("NEWTYPE", value.getType());
				i.putExtra("NEWTITLE", newTitle);
				// NEW_TASK is required to start an activity from a receiver context; CLEAR_TOP
				// removes activities stacked above an existing instance of the target.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(i);
			} else {
				Intent i = new Intent(context, WebViewActivity.class);
				i.putExtra("URL", value.getUrl());
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(i);
			}

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d("JPush",
					"[MyReceiver] 用户收到到RICH PUSH CALLBACK: "
							+ bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			// The connection state is read from the intent itself and defaults to false when
			// absent.
			boolean connected = intent.getBooleanExtra(
					JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w("JPush", "[MyReceiver]" + intent.getAction()
					+ " connected state change to " + connected);
		} else {
			Log.d("JPush",
					"[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	private static String describeExtras(Bundle bundle) {
		// Builds one line per bundle key, reading each key with the getter for its known type: int
		// for the notification id, boolean for the connection flag, and the JSON extra expanded
		// into one line per inner key.
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
				// An empty extra is logged and skipped so the JSON parser never sees it; a parse
				// error drops only that key's lines.
				if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
					Log.i("JPush", "This message has no Extra data");
					continue;
				}

				try {
					JSONObject json = new JSONObject(bundle
							.getString(JPushInterface.EXTRA_EXTRA));
					Iterator<String> it = json.keys();

					while (it.hasNext()) {
						String myKey = it.next().toString();
						sb.append("\nkey:" + key + ", value: [" + myKey + " - "
								+ json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					Log.e("JPush", "Get message extra JSON error!");
				}

			} else {
				// Any other key is read as a String; getString yields null for non-string values,
				// which then prints as null.
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

}
