/*
 * Finishes the config-url path of RequestHelper.fetchWebsiteConfig. After ConfigUrlListener has
 * stored the server url and posted the params there, this listener parses the JSON reply with Gson
 * into the parent's targetClass. It reports the result, or an error string, to the parent's
 * callback.
 */
package com.melderel.muslimline.api;

import android.util.Log;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.Gson;
import com.melderel.muslimline.Entity.NearBy;
import com.melderel.muslimline.R;

import org.json.JSONObject;

/**
* 解析配置服务器返回的附近查询结果
*
*/
class ConfigNearByListener extends Listener {
	ConfigUrlListener parent;

	ConfigNearByListener(ConfigUrlListener config) {
		parent = config;
	}

	public void parseNearBy(final JSONObject response) {

		// Stays null when Gson throws, which turns a malformed reply into the dataerror message
		// instead of an exception.
		NearBy nearby = null;
		try {
           Gson gson = new Gson();
			nearby = (NearBy) gson.fromJson(
					response.toString(), parent.targetClass);
		} catch (Exception e) {
			Log.e("NetUtils", "post RspMsgError !");
			e.printStackTrace();
		}
		if (parent.callback != null) {
			if (null != nearby) {
				parent.callback.onResult(nearby);
			} else {
				parent.callback.onError(parent.context.getResources().getString(
						R.string.dataerror));

			}
		}

	}

	@Override
	public void onError(NetroidError error) {
		if (parent.callback != null) {
			parent.callback.onError(parent.context.getResources().getString(
					R.string.networkerror));
		}

	}

	@Override
	public void onSuccess(Object response) {
		parseNearBy((JSONObject) response);
	}
}
