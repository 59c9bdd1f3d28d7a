/*
 * Handles the time zone reply requested by RequestHelper.fetchTimeZone. It parses the JSON with
 * Gson into zoneClass and calls the callback with the CityTimeZone, with dataerror when parsing
 * throws or gives null, or with networkerror when the request fails. No dialog is involved, and a
 * null callback drops every outcome.
 */
package com.melderel.muslimline.api;

import android.content.Context;
import android.util.Log;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.Gson;
import com.melderel.muslimline.Entity.CityTimeZone;
import com.melderel.muslimline.R;

import org.json.JSONObject;

final class TimeZoneListener extends Listener{
	final Class zoneClass;
	final ResultCallback callback;
	final Context context;
	TimeZoneListener(Class zoneClass, ResultCallback callback,Context context){
				this.zoneClass = zoneClass;
				this.callback  = callback;
				this.context = context;
			}
			public void parseTimeZone(final JSONObject response){
				// Left null on a Gson exception, so the failure reaches the dataerror branch.
				CityTimeZone timezone = null;
				try {
					Gson gson = new Gson();
					timezone = (CityTimeZone) gson.fromJson(response.toString(), zoneClass);
				} catch (Exception e) {
					Log.e("NetUtils", "post RspMsgError !");
					e.printStackTrace();
				}
				if(callback!=null){
					if (null != timezone) {
				
						callback.onResult(timezone);
					} else {
						callback.onError(context
								.getResources()
								.getString(R.string.dataerror));
						
					}
				}
			}
			@Override
			public void onError(NetroidError error) {
				if(callback!=null){
					callback.onError(context
							.getResources()
							.getString(R.string.networkerror));
				}
			}
			@Override
			public void onSuccess(Object response) {
				parseTimeZone((JSONObject)response);
			}
	
}
