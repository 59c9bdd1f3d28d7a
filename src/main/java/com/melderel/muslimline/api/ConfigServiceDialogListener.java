/*
 * Final step of RequestHelper.postServiceWithDialog when the server url had to be fetched first.
 * It takes the reply to the post sent by ConfigDialogStringListener and parses it with Gson into
 * the parent's resultClass. It then passes the result, or a dataerror or networkerror string, to
 * the parent's callback.
 */
package com.melderel.muslimline.api;

import android.util.Log;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.Gson;
import com.melderel.muslimline.Entity.ServiceResult;
import com.melderel.muslimline.R;

import org.json.JSONObject;

/**
* 解析配置服务器返回的服务结果
*
*/
class ConfigServiceDialogListener extends Listener {
	ConfigDialogStringListener parent;

	ConfigServiceDialogListener(ConfigDialogStringListener config) {
		parent = config;
	}

	public void parseServiceResult(final JSONObject response) {
		// The dialog is closed before parsing, so it goes away whether parsing succeeds or fails,
		// even when there is no callback.
		parent.dialog.dismiss();
		ServiceResult serviceResult = null;
		try {
			Gson gson = new Gson();
			serviceResult = (ServiceResult) gson.fromJson(
					response.toString(), parent.resultClass);
		} catch (Exception e) {
			Log.e("NetUtils", "post RspMsgError !");
			e.printStackTrace();
		}
		if (parent.callback != null) {
			if (null != serviceResult) {
				parent.callback.onResult(serviceResult);
			} else {
				parent.callback.onError(parent.context.getResources().getString(
						R.string.dataerror));

			}
		}

	}

	@Override
	public void onError(NetroidError error) {
		parent.dialog.dismiss();
		if (parent.callback != null) {
			parent.callback.onError(parent.context.getResources().getString(
					R.string.networkerror));
		}

	}

	@Override
	public void onSuccess(Object response) {
		parseServiceResult((JSONObject) response);
	}
}
