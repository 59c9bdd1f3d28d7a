/*
 * Builds an HTTP request queue for the Netroid library, already started, whose user agent is
 * package name plus "/" plus version code, falling back to "netroid/0" if the package lookup
 * fails.
 */
package com.melderel.muslimline.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.duowan.mobile.netroid.RequestQueue;
import com.duowan.mobile.netroid.cache.DiskCache;
import com.duowan.mobile.netroid.stack.HttpClientStack;
import com.duowan.mobile.netroid.stack.HttpStack;
import com.duowan.mobile.netroid.stack.HurlStack;
import com.duowan.mobile.netroid.toolbox.BasicNetwork;

public class RequestQueueFactory {

	public static RequestQueue createRequestQueue(Context context,
			DiskCache diskCache) {
		String userAgent = "netroid/0";
		try {
			String packageName = context.getPackageName();
			PackageInfo info = context.getPackageManager().getPackageInfo(
					packageName, 0);
			userAgent = packageName + "/" + info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}

		HttpStack stack;
		// The HttpURLConnection-based stack is used from API 9 up, and the Apache HttpClient stack
		// below that.
		if (Build.VERSION.SDK_INT >= 9) {
			stack = new HurlStack(userAgent, null);
		} else {
			stack = new HttpClientStack(userAgent);
		}
		BasicNetwork network = new BasicNetwork(stack, "UTF-8");

		// The 4 is the number of network dispatcher threads. Responses are cached in the given
		// disk cache.
		RequestQueue queue = new RequestQueue(network, 4, diskCache);
		// Requests are dispatched only once start has run, so the queue is returned already
		// running.
		queue.start();
		return queue;
	}
}
