/*
 * Handles the config-file reply for a dialog-backed service post. It stores the server url through
 * ConfigUrlListener.applyConfigUrls, then posts the saved params as a JSON body to that url with a
 * ConfigServiceDialogListener, which later closes the dialog and delivers the ServiceResult. The
 * loading dialog is dismissed here only when the chain stops early: on a network error, on an
 * unreadable config, or when there is no callback.
 */
package com.melderel.muslimline.api;

import android.content.Context;

import com.duowan.mobile.netroid.DefaultRetryPolicy;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.melderel.muslimline.R;
import com.melderel.muslimline.util.Settings;
import com.melderel.muslimline.view.LoadingDialog;

import java.util.Map;

import org.json.JSONObject;

final class ConfigDialogStringListener extends Listener {
	/**
	 * These fields have no access modifier because ConfigServiceDialogListener reads callback,
	 * dialog, resultClass and context through its parent reference.
	 */
	final ResultCallback callback;
	final Map params;
	final LoadingDialog dialog;
	final Class resultClass;
	final Context context;

	ConfigDialogStringListener(ResultCallback callback, Map params,
			LoadingDialog dialog, Class resultClass, Context context) {
		this.callback = callback;
		this.params = params;
		this.dialog = dialog;
		this.resultClass = resultClass;
		this.context = context;
	}



	public void parseConfigUrls(final String response) {

		boolean parsed = ConfigUrlListener.applyConfigUrls(response);
		if (callback != null) {
			if (parsed) {
				JSONObject params2 = new JSONObject(params);
				JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
						Settings.getCurrentUrl(), params2,
						new ConfigServiceDialogListener(this));
				jsonObjectRequest
						.setRetryPolicy(new DefaultRetryPolicy(4000,
								1,
								1.0F));
				RequestHelper.requestQueue.add(jsonObjectRequest);
			} else {
				dialog.dismiss();
				callback.onError(context.getResources().getString(
						R.string.dataerror));

			}

		} else {
			// With no callback the follow-up request is never sent, so the dialog has to be closed
			// here or it would stay open.
			dialog.dismiss();
		}
	}

	@Override
	public void onError(NetroidError error) {
		dialog.dismiss();
		if (callback != null) {
			callback.onError(context.getResources().getString(
					R.string.networkerror));
		}

	}

	@Override
	public void onSuccess(Object response) {
		parseConfigUrls((String) response);
	}
}
