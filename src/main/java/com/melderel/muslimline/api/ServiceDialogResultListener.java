/*
 * Handles replies for RequestHelper.postNewsRequest, and for postServiceWithDialog when a stored
 * server url is reused. It closes the loading dialog, parses the JSON with Gson into resultClass
 * and calls the callback with the ServiceResult, or with dataerror when parsing throws or returns
 * null. A failed request reports networkerror and then closes the dialog.
 */
package com.melderel.muslimline.api;

import android.content.Context;
import android.util.Log;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.Gson;
import com.melderel.muslimline.Entity.ServiceResult;
import com.melderel.muslimline.R;
import com.melderel.muslimline.view.LoadingDialog;

import org.json.JSONObject;

final class ServiceDialogResultListener extends Listener {
			final LoadingDialog dialog;
			final Class resultClass;
			final ResultCallback callback;
			final Context context;
			
			ServiceDialogResultListener(LoadingDialog dialog, Class resultClass, ResultCallback callback,Context context) {
				this.dialog = dialog;
				this.resultClass = resultClass;
				this.callback = callback;
				this.context = context;
			}

			public void parseServiceResult(final JSONObject response) {
				dialog.dismiss();
				// Null after a Gson exception, which the check below maps to the dataerror
				// message.
				ServiceResult serviceResult = null;
				try {
					Gson gson = new Gson();
					serviceResult = (ServiceResult) gson.fromJson(
							response.toString(), resultClass);
				} catch (Exception e) {
					Log.e("NetUtils", "post RspMsgError !");
					e.printStackTrace();
				}
				if (callback != null) {
					if (null != serviceResult) {
						callback.onResult(serviceResult);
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
				dialog.dismiss();
			}

			@Override
			public void onSuccess(Object response) {

				parseServiceResult((JSONObject) response);
			}
		}
