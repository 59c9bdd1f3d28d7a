package com.melderel.muslimline.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.d;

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

		if (d.b.equals(intent.getAction())) {
			String regId = bundle.getString(d.l);
			Log.d("JPush", "[MyReceiver] 接收Registration Id : " + regId);

		} else if (d.e_3.equals(intent.getAction())) {
			Log.d("JPush",
					"[MyReceiver] 接收到推送下来的自定义消息: "
							+ bundle.getString(d.t));

		} else if (d.f.equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 接收到推送下来的通知");
			int notifactionId = bundle.getInt(d.x);
			Log.d("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

		} else if (d.g.equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 用户点击打开了通知");

			// 打开自定义的Activity

			String bundle_str = bundle.getString(d.w);
			String newTitle = bundle.getString(d.s);

			Gson gson = new Gson();
			JPushMessage value = gson
					.fromJson(bundle_str, JPushMessage.class);

			// Without extra data there is no news or page to open.
			if (value == null) {
				return;
			}
			if (value.getType() < 3) {
				int id = value.getId();
				Intent i = new Intent(context, NewsDetailActivity.class);
				i.putExtra("NEWID", id);
				i.putExtra("NEWTYPE", value.getType());
				i.putExtra("NEWTITLE", newTitle);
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

		} else if (d.E.equals(intent.getAction())) {
			Log.d("JPush",
					"[MyReceiver] 用户收到到RICH PUSH CALLBACK: "
							+ bundle.getString(d.w));

		} else if (d.a.equals(intent.getAction())) {
			boolean connected = intent.getBooleanExtra(
					d.k_2, false);
			Log.w("JPush", "[MyReceiver]" + intent.getAction()
					+ " connected state change to " + connected);
		} else {
			Log.d("JPush",
					"[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	private static String describeExtras(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(d.x)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(d.k_2)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals(d.w)) {
				if (TextUtils.isEmpty(bundle.getString(d.w))) {
					Log.i("JPush", "This message has no Extra data");
					continue;
				}

				try {
					JSONObject json = new JSONObject(bundle
							.getString(d.w));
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
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

}
