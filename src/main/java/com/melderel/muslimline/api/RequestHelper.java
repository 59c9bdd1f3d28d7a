/*
 * Entry points for the app's network calls, all added to one shared Netroid queue backed by a disk
 * cache. Each method builds a request, attaches a listener from this package that parses the JSON
 * reply with Gson and calls the ResultCallback, and sets a retry policy of a 4000 ms timeout, one
 * retry and multiplier 1.0. Several methods check connectivity first and report networkerror at
 * once, and some show a LoadingDialog that the listener dismisses later. The two website methods
 * fetch a config file to pick the server url when none is stored for today, and reuse the stored
 * url otherwise.
 */
package com.melderel.muslimline.api;

import android.content.Context;
import android.text.TextUtils;

import com.duowan.mobile.netroid.DefaultRetryPolicy;
import com.duowan.mobile.netroid.RequestQueue;
import com.duowan.mobile.netroid.cache.DiskCache;
import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.duowan.mobile.netroid.request.StringRequest;
import com.melderel.muslimline.Entity.CityTimeZone;
import com.melderel.muslimline.Entity.ManuallyCity;
import com.melderel.muslimline.Entity.NearBy;
import com.melderel.muslimline.Entity.ServiceResult;
import com.melderel.muslimline.MuslinApplication;
import com.melderel.muslimline.R;
import com.melderel.muslimline.util.AppUtils;
import com.melderel.muslimline.util.RequestQueueFactory;
import com.melderel.muslimline.util.Settings;
import com.melderel.muslimline.view.LoadingDialog;

import java.io.File;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class RequestHelper {
	/**
	 * Created once when the class loads; the listeners in this package add their follow-up
	 * requests to this same queue. The cache holds 50 * 1024 * 1024 = 52,428,800 bytes in a
	 * "netroid" folder under the app cache directory.
	 */
	static RequestQueue requestQueue = RequestQueueFactory.createRequestQueue(MuslinApplication.getAppContext(), new DiskCache(new File(MuslinApplication.getAppContext().getCacheDir(), "netroid"), 50 * 1024 * 1024));

	/**
	 * Runs no connectivity check and shows no dialog; lat and lng enter the query string through
	 * Java's default double-to-text conversion, so 21.4225 appears as "21.4225".
	 */
	public static void fetchTimeZone(Context context,double lat,double lng,final ResultCallback<CityTimeZone> callback,final Class<?> zoneClass) {
		String url = "http://api.geonames.org/timezoneJSON?lat="+lat+"&lng="+lng+"&username=YOUR_GEONAMES_USERNAME";
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new TimeZoneListener(zoneClass,callback,context));
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(4000, 1, 1.0F));
		jsonObjectRequest.setCacheExpireTime(TimeUnit.DAYS, 10);
		requestQueue.add(jsonObjectRequest);
	}
	
	public static void fetchNearBy(Context context,double lat, double lng, String keyword,final ResultCallback<NearBy> callback,final Class<?> nearByClass) {
		// Offline calls fail at once through the callback without queuing anything.
		if (!AppUtils.isNetworkAvailable(context)) {
			if (callback != null) {
				callback.onError(context.getResources().getString(R.string.networkerror));
			}
		} else {
			// The search radius is fixed at 15000 meters around lat,lng.
			String url ="https://maps.googleapis.com/maps/api/place/nearbysearch/json?location="+lat+","+lng+"&radius=15000&keyword="+keyword+"&key=YOUR_GOOGLE_API_KEY";

			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new NearByListener(nearByClass,callback,context));
			jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(4000, 1, 1.0F));
			jsonObjectRequest.setCacheExpireTime(TimeUnit.DAYS, 10);
			requestQueue.add(jsonObjectRequest);
		}
	}
	 
	public static void fetchManuallyCity(Context context,String query,String dialogText,final ResultCallback<ManuallyCity> callback,final Class<?> cityClass) {
	if (!AppUtils.isNetworkAvailable(context)) {
			if (callback != null) {
				callback.onError(context.getResources().getString(R.string.networkerror));
			}
		} else {
		final LoadingDialog dialog = new LoadingDialog(context, R.style.CustomDialog);
		if (dialogText != null) {
			dialog.setMessage(dialogText);
			// Not cancelable, so a back press does not close it; the listener dismisses it when
			// the reply or error arrives.
			dialog.setCancelable(false);
			// Any exception from showing the dialog is swallowed, so the request is still sent.
			try {
				if (!dialog.isShowing()) {
					dialog.show();
				}
			} catch (Exception e) {
			}
		}
		// The query is URL-encoded and followed by %2A, the percent-encoded '*', and count=10
		// limits the reply to ten places.
		String url = "http://where.yahooapis.com/v1/places.q("+URLEncoder.encode(query)+"%2A);count=10?format=json&lang=en-US&appid=YOUR_YAHOO_APP_ID";
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new ManualCityDialogListener(dialog,cityClass,callback,context));
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(4000, 1, 1.0F));
		jsonObjectRequest.setCacheExpireTime(TimeUnit.DAYS, 10);
			requestQueue.add(jsonObjectRequest);
		}
	}
	
	/**
	 * Posts paramsMap as the JSON body to the fixed base url with operator appended directly, so
	 * operator must carry any separator; unlike the news methods below, this one sets no cache
	 * expiry.
	 */
	public static void postNewsRequest(Context context, String operator, Map<String, Object> paramsMap,String dialogText,final ResultCallback<ServiceResult> callback,final Class<?> resultClass) {
		if (!AppUtils.isNetworkAvailable(context)) {
			if (callback != null) {
				callback.onError(context.getResources().getString(R.string.networkerror));
			}
		} else {
			final LoadingDialog dialog = new LoadingDialog(context, R.style.CustomDialog);
			if (dialogText != null) {
				dialog.setMessage(dialogText);
				dialog.setCancelable(true);
				try {
					if (!dialog.isShowing()) {
						dialog.show();
					}
				} catch (Exception e) {
				}
			}
			JSONObject params = new JSONObject(paramsMap);
			String baseUrl = "http://news.app.example/service";
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(baseUrl + operator, params, new ServiceDialogResultListener(dialog,resultClass,callback,context));
			jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(4000, 1, 1.0F));
			requestQueue.add(jsonObjectRequest);
		}
	}
	
	/**
	 * The config branch stores the url through ConfigUrlListener and then posts the params there;
	 * the other branch posts straight to the stored url. Both paths end in a parse into
	 * nearByClass, and this method runs no connectivity check and shows no dialog.
	 */
	public static void fetchWebsiteConfig(final Context context,final Map<String, Object> params,final ResultCallback<NearBy> callback, final Class<?> nearByClass) {
		// 服务器地址未缓存或已过期时，先获取地址配置
		if (TextUtils.isEmpty(Settings.getCurrentUrl()) || !Settings.getCurrentUrlDate().equals(AppUtils.getCurrentDate())) {		
			// Expiry is by calendar date from AppUtils.getCurrentDate, so a url saved on one day
			// is fetched again on the first call of any other day. The config is requested as
			// plain text and parsed with Gson by the listener.
			StringRequest request = new StringRequest("http://www.app.example/config/website.json",  new ConfigUrlListener(callback, params,nearByClass, context));
			request.setRetryPolicy(new DefaultRetryPolicy(4000, 1, 1.0F));
			requestQueue.add(request);
		} else {
			JSONObject trueParams = new JSONObject(params);
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Settings.getCurrentUrl(),trueParams ,new NearByJsonListener(nearByClass, callback, context));
			jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(4000, 1, 1.0F));
			requestQueue.add(jsonObjectRequest);

		}
	}
	
	/**
	 * Uses the same two paths as fetchWebsiteConfig, but adds a connectivity check and a loading
	 * dialog and returns a ServiceResult instead of a NearBy. The dialog is passed through
	 * ConfigDialogStringListener so that the later listener can close it.
	 */
	public static void postServiceWithDialog(final Context context, final Map<String, String> params,String dialogText,final ResultCallback<ServiceResult> callback,final Class<?> resultClass) {
		if (!AppUtils.isNetworkAvailable(context)) {
			if (callback != null) {
				callback.onError(context.getResources().getString(R.string.networkerror));
			}
		} else {
			final LoadingDialog dialog = new LoadingDialog(context, R.style.CustomDialog);
			if (dialogText != null) {
				dialog.setMessage(dialogText);
				dialog.setCancelable(true);
				try {
					if (!dialog.isShowing()) {
						dialog.show();
					}
				} catch (Exception e) {
				}
			}
			
			// The config is fetched again when no url is stored or the stored one was saved on a
			// date other than today.
			if (TextUtils.isEmpty(Settings.getCurrentUrl()) || !Settings.getCurrentUrlDate().equals(AppUtils.getCurrentDate())) {				
				StringRequest request = new StringRequest("http://www.app.example/config/website.json",  new ConfigDialogStringListener(callback, params, dialog, resultClass, context));
				request.setRetryPolicy(new DefaultRetryPolicy(4000, 1, 1.0F));
				requestQueue.add(request);
			} else {
				JSONObject trueParams = new JSONObject(params);
				JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Settings.getCurrentUrl(),trueParams , new ServiceDialogResultListener(dialog, resultClass, callback, context));
				jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(4000, 1, 1.0F));
				requestQueue.add(jsonObjectRequest);

			}
		}
	}
	
	/**
	 * 有网络时强制刷新，无网络时读取缓存
	 */
	public static void postNewsForceUpdate(Context context,String operator, Map<String, Object> paramsMap,String dialogText,final ResultCallback<ServiceResult> callback,final Class<?> resultClass) {
		// Unlike the other post methods, this one runs no connectivity check, so the request is
		// queued even offline.
		final LoadingDialog dialog = new LoadingDialog(context, R.style.CustomDialog);
		if (dialogText != null) {
			dialog.setMessage(dialogText);
			dialog.setCancelable(true);
			try {
				if (!dialog.isShowing()) {
					dialog.show();
				}
			} catch (Exception e) {
			}
		}
		JSONObject params = new JSONObject(paramsMap);
		String baseUrl = "http://news.app.example/service";
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(baseUrl + operator, params,new ServiceDialogListener(dialog, resultClass, callback, context));
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(4000, 1, 1.0F));
		// When online, setForceUpdate(true) makes the queue fetch again instead of using a cached
		// copy, and the 10-day expiry keeps the new reply cached. When offline, only the expiry is
		// set, so a cached reply can answer the request.
		if (AppUtils.isNetworkAvailable(context)) {
			jsonObjectRequest.setForceUpdate(true);
			jsonObjectRequest.setCacheExpireTime(TimeUnit.DAYS, 10);
		} else {
			jsonObjectRequest.setCacheExpireTime(TimeUnit.DAYS, 10);
		}
		requestQueue.add(jsonObjectRequest);
	}
	
	
	/**
	 * Like postNewsForceUpdate, but it never forces a refresh, so a cached reply from the last 10
	 * days is used online or offline; it also runs no connectivity check.
	 */
	public static void postNewsWithCache(Context context, String operator, Map<String, Object> paramsMap, String dialogText, ResultCallback<ServiceResult> callback, Class<?> resultClass) {
			final LoadingDialog dialog = new LoadingDialog(context, R.style.CustomDialog);
			if (dialogText != null) {
				dialog.setMessage(dialogText);
				dialog.setCancelable(true);
				try {
					if (!dialog.isShowing()) {
						dialog.show();
					}
				} catch (Exception e) {
				}
			}
			JSONObject params = new JSONObject(paramsMap);
			String baseUrl = "http://news.app.example/service";
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(baseUrl + operator, params,
					new ServiceDialogListener(dialog, resultClass, callback, context));
			jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(4000, 1, 1.0F));
				jsonObjectRequest.setCacheExpireTime(TimeUnit.DAYS, 10);
			requestQueue.add(jsonObjectRequest);
		
	}

}
