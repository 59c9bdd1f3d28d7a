/*
 * Handles the config file in RequestHelper.fetchWebsiteConfig. On success it picks the server url,
 * saves it with today's date in Settings, then posts the params as JSON to that url with a
 * ConfigNearByListener that parses and delivers the NearBy result. Network failures and an
 * unreadable config reach the callback as networkerror or dataerror strings. applyConfigUrls is
 * static and is also called by ConfigDialogStringListener, so both paths use the same
 * url-selection rule and write the same saved state.
 */
package com.melderel.muslimline.api;

import android.content.Context;
import android.util.Log;

import com.duowan.mobile.netroid.DefaultRetryPolicy;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.google.gson.Gson;
import com.melderel.muslimline.Entity.UrlsEntity;
import com.melderel.muslimline.Entity.UrlsEntity.UrlEntity;
import com.melderel.muslimline.R;
import com.melderel.muslimline.util.AppUtils;
import com.melderel.muslimline.util.Settings;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
* 服务器地址配置
*
*/

final class ConfigUrlListener extends Listener {
	/**
	 * Read by ConfigNearByListener through its parent field, together with context and
	 * targetClass.
	 */
	final ResultCallback callback;
	final Map params;
	final Context context;
	final Class targetClass;

	ConfigUrlListener(ResultCallback callback, Map params,Class targetClass, Context context) {
		this.callback = callback;
		this.params = params;
		this.targetClass = targetClass;
		this.context = context;
	}

	/**
	 * Stores the url listed for this app's channel as the current one, else the "defualt" entry.
	 * Both config listeners read the config through this; false when it cannot be read.
	 */
	static boolean applyConfigUrls(final String response) {
		try {
			Gson gson = new Gson();
			UrlsEntity configUrls = gson.fromJson(response,UrlsEntity.class);
			List<UrlEntity> urlList = configUrls.getUrls();
			// Starts as a new empty UrlEntity; its url is what gets stored when the list has
			// neither a channel match nor a "defualt" entry.
			UrlEntity defaultUrl = new UrlEntity();
			boolean channelFound = false;
			for(UrlEntity en:urlList){
				if(en.getName().equals("defualt")){
					defaultUrl = en;
			      }
				// Scans in list order and stops at the first channel match; a "defualt" entry
				// after the match is never reached, which is harmless because the default is then
				// unused.
				if(Settings.getUmengChannel().equals(en.getName())){
					Settings.setCurrentUrl(en.getUrl());
					Settings.setCurrentUrlDate(AppUtils.getCurrentDate());
					channelFound = true;
					   break;
				} 
			}
			    // The saved date is what RequestHelper compares with today, so after a successful
			    // fetch, later calls on the same date skip the config request.
			    if(!channelFound){
			    	Settings.setCurrentUrl(defaultUrl.getUrl());
			    	Settings.setCurrentUrlDate(AppUtils.getCurrentDate());	
			    }
			return true;
		} catch (Exception e) {
			Log.e("NetUtils", "post RspMsgError !");
			e.printStackTrace();
			return false;
		}
	}

	public void parseConfigUrls(final String response) {
		boolean parsed = applyConfigUrls(response);
		// Without a callback the nearby request is not sent at all.
		if (callback != null) {
			if (parsed) {
				JSONObject params2 = new JSONObject(params);
				JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Settings.getCurrentUrl(),
						params2 , new ConfigNearByListener(this));
				jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(4000, 1, 1.0F));
				RequestHelper.requestQueue.add(jsonObjectRequest);
			} else {
				callback.onError(context.getResources().getString(R.string.dataerror));

			}
		}
	}

	@Override
	public void onError(NetroidError error) {
		if (callback != null) {
			callback.onError(context.getResources().getString(R.string.networkerror));
		}
	}

	@Override
	public void onSuccess(Object response) {
		parseConfigUrls((String) response);
	}
}
