/*
 * Handles the nearby-place search reply of RequestHelper.fetchNearBy. It parses the JSON with Gson
 * into nearByClass and calls the callback with the NearBy, with a dataerror string when parsing
 * throws or returns null, or with networkerror when the request fails. With a null callback,
 * results and errors are both dropped.
 */
package com.melderel.muslimline.api;

import android.content.Context;
import android.util.Log;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.Gson;
import com.melderel.muslimline.Entity.NearBy;
import com.melderel.muslimline.R;

import org.json.JSONObject;

final class NearByListener extends Listener {
	final Class nearByClass;
	final ResultCallback callback;
	final Context context;

	NearByListener(Class nearByClass,
			ResultCallback callback, Context context) {
		this.nearByClass = nearByClass;
		this.callback = callback;
		this.context = context;
	}

	public void parseNearBy(final JSONObject response) {

		// Null here after a Gson exception; the check below turns that into the dataerror message.
		NearBy nearby = null;
		try {
			Gson gson = new Gson();
			nearby = (NearBy) gson.fromJson(
					response.toString(), nearByClass);
		} catch (Exception e) {
			Log.e("NetUtils", "post RspMsgError !");
			e.printStackTrace();
		}
		if (callback != null) {
			if (null != nearby) {

				callback.onResult(nearby);
			} else {
				callback.onError(context.getResources().getString(
						R.string.dataerror));

			}
		}

	}

	@Override
	public void onError(NetroidError error) {
		if (callback != null) {
			callback.onError(context.getResources().getString(
					R.string.networkerror));
		}

	}

	@Override
	public void onSuccess(Object response) {
		parseNearBy((JSONObject) response);
	}
}
