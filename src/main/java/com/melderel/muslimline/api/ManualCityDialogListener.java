/*
 * Handles the reply of the city search sent by RequestHelper.fetchManuallyCity. It closes the
 * loading dialog, parses the JSON with Gson into cityClass and hands the ManuallyCity to the
 * callback, or a dataerror string when parsing throws or yields null. A network failure also
 * closes the dialog and reports networkerror.
 */
package com.melderel.muslimline.api;

import android.content.Context;
import android.util.Log;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.Gson;
import com.melderel.muslimline.Entity.ManuallyCity;
import com.melderel.muslimline.R;
import com.melderel.muslimline.view.LoadingDialog;

import org.json.JSONObject;

final class ManualCityDialogListener extends Listener {
			final LoadingDialog dialog;
			final Class cityClass;
			final ResultCallback callback;
			final Context context;
			
			ManualCityDialogListener(LoadingDialog dialog, Class cityClass, ResultCallback callback,Context context) {
				this.dialog = dialog;
				this.cityClass = cityClass;
				this.callback = callback;
				this.context = context;
			}

			public void parseManuallyCity(final JSONObject response) {
				// Dismiss comes first, so the dialog closes on every reply even without a
				// callback; it is also called when the dialog was never shown because dialogText
				// was null.
				dialog.dismiss();
				ManuallyCity manualcity = null;
				try {
					Gson gson = new Gson();
					manualcity = (ManuallyCity) gson.fromJson(response.toString(), cityClass);
				} catch (Exception e) {
					Log.e("NetUtils", "post RspMsgError !");
					e.printStackTrace();
				}
				if (callback != null) {
					if (null != manualcity) {

						callback.onResult(manualcity);
					} else {
						callback.onError(context.getResources().getString(R.string.dataerror));

					}
				}
			}

			@Override
			public void onError(NetroidError error) {
				dialog.dismiss();
				if (callback != null) {
					callback.onError(context.getResources().getString(R.string.networkerror));
				}

			}

			@Override
			public void onSuccess(Object response) {
				parseManuallyCity((JSONObject) response);
			}
	
	
}
