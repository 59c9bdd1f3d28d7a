/*
 * Builds request parameters for the app's server calls and hands them to RequestHelper, which
 * sends them and passes the reply, typed by classOfT, to the callback. News, comment and account
 * calls fill an Object map that carries the device language under "locale" and post it to a path
 * on the news server. Install, update, channel and feedback calls put a numeric "Action" code in a
 * String map for postServiceWithDialog. Location calls go to their own RequestHelper fetch
 * methods, and uploadHeadIcon alone reads a file itself and queues its request directly.
 */
package com.melderel.muslimline.api;

import android.content.Context;

import com.melderel.muslimline.Entity.CityTimeZone;
import com.melderel.muslimline.Entity.ManuallyCity;
import com.melderel.muslimline.Entity.NearBy;
import com.melderel.muslimline.Entity.ServiceResult;
import com.melderel.muslimline.R;
import com.melderel.muslimline.util.AppUtils;
import com.melderel.muslimline.util.Settings;
import com.melderel.muslimline.view.LoadingDialog;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ApiService {


    /**
     * Passes the coordinates straight to RequestHelper.fetchTimeZone; no parameter map is built
     * here.
     */
    public static void queryTimeZone(Context context, double lat, double lng, ResultCallback<CityTimeZone> callback, Class<?> classOfT) {
        RequestHelper.fetchTimeZone(context, lat, lng, callback, classOfT);
    }


    /**
     * Like queryTimeZone, with the city name also passed on to RequestHelper.fetchNearBy.
     */
    public static void queryNearBy(Context context, double lat, double lng, String city, ResultCallback<NearBy> callback, Class<?> classOfT){
        RequestHelper.fetchNearBy(context, lat, lng, city, callback, classOfT);
    }

    /**
     * Fetches one page of ten comments for a news item, always bypassing any cache. The token is
     * added only when AppUtils.hasToken reports one, and newsid and pageno go both in the url
     * query and in the posted map.
     */
    public static void queryComments(Context context, int newsId, int page, ResultCallback<ServiceResult> callback, Class<?> classOfT) {
        Map<String, Object> map = new HashMap<String, Object>();
        if (AppUtils.hasToken()) {
            map.put("token", Settings.loadUserInfo().getToken());
        }
        map.put("pagesize", 10);
        map.put("newsid", newsId);
        map.put("pageno", page);
        map.put("locale", Locale.getDefault().getLanguage());
        String url = "/comment/mobileQuery/page?newsid=" + newsId + "&pageno=" + page;
        RequestHelper.postNewsForceUpdate(context, url, map, null, callback, classOfT);
    }

    public static void queryNews(Context context, int channelId, int newsId, String action, ResultCallback<ServiceResult> callback, Class<?> classOfT) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("channelname", "public");
        map.put("locale", Locale.getDefault().getLanguage());
        map.put("pagesize", 10);
        map.put("newschannelcategoryid", channelId);
        map.put("newsid", newsId);
        map.put("action", action);
        // An action of "-1" forces a fresh request, and every other action goes through
        // postNewsWithCache. Action must not be null, since equals is called on it.
        if (action.equals("-1")) {
            // When offline, the callback first gets the network error text, and the request is
            // still posted afterwards, so the callback may be called twice.
            if (!AppUtils.isNetworkAvailable(context) && callback != null) {
                callback.onError(context.getResources().getString(R.string.networkerror));
            }
            RequestHelper.postNewsForceUpdate(context, "/news/mobileQuery/page?newsid=" + newsId + "&newschannelcategoryid=" + channelId + "&action=" + action, map, null, callback, classOfT);
        } else {
            RequestHelper.postNewsWithCache(context, "/news/mobileQuery/page?newsid=" + newsId + "&newschannelcategoryid=" + channelId + "&action=" + action, map, null, callback, classOfT);
        }
    }

    /**
     * Pages through the user's collected news using the caller's page number and size. The token
     * is read without the hasToken check that queryComments makes.
     */
    public static void queryCollectedNews(Context context, int pageNo, int pageSize, String action, String prompt, ResultCallback<ServiceResult> callback, Class<?> classOfT) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("token", Settings.loadUserInfo().getToken());
        map.put("pageno", pageNo);
        map.put("pagesize", pageSize);
        map.put("locale", Locale.getDefault().getLanguage());
        RequestHelper.postNewsRequest(context, "/news/mycollect", map, null, callback, classOfT);
    }


    /**
     * Loads one news item as a forced fresh fetch; as in queryComments, the token is sent only if
     * present.
     */
    public static void queryNewsDetail(Context context, int newsId, ResultCallback<ServiceResult> callback, Class<?> classOfT) {
        Map<String, Object> map = new HashMap<String, Object>();
        if (AppUtils.hasToken()) {
            map.put("token", Settings.loadUserInfo().getToken());
        }
        map.put("locale", Locale.getDefault().getLanguage());
        map.put("newsid", newsId);
        RequestHelper.postNewsForceUpdate(context, "/news/mobileQuery/get?newsid=" + newsId, map, null, callback, classOfT);
    }


    /**
     * Posts a comment on a news item with no progress text. The token is read unconditionally.
     */
    public static void postComment(Context context, int newsId, String content, ResultCallback<ServiceResult> callback, Class<?> classOfT) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("token", Settings.loadUserInfo().getToken());
        map.put("newsid", newsId);
        map.put("content", content);
        map.put("locale", Locale.getDefault().getLanguage());
        RequestHelper.postNewsRequest(context, "/comment/insComment", map, null, callback, classOfT);
    }

    /**
     * Service calls use a String map. Action "1001" reports an install with the package name, and
     * a null prompt is passed to postServiceWithDialog.
     */
    public static void sendInstallStat(Context context, ResultCallback<ServiceResult> callback, Class<?> classOfT) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Action", "1001");
        map.put("packname", AppUtils.getPackageNameSafe(context));
        RequestHelper.postServiceWithDialog(context, map, null, callback, classOfT);
    }

    /**
     * Action "1002" sends the installed version code as text (57 becomes "57"), the analytics
     * channel and the language. The prompt is passed on for the dialog.
     */
    public static void checkUpdate(Context context, String prompt, ResultCallback<ServiceResult> callback, Class<?> classOfT) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Action", "1002");
        map.put("packname", AppUtils.getPackageNameSafe(context));
        map.put("versioncode", String.valueOf(AppUtils.getVersionCode(context)));
        map.put("channel", Settings.getUmengChannel());
        map.put("lang", Locale.getDefault().getLanguage());
        RequestHelper.postServiceWithDialog(context, map, prompt, callback, classOfT);
    }


    /**
     * The name argument is sent as "nickName" and otherWays as "email"; "register..." is the
     * progress text.
     */
    public static void register(Context context, String username, String name, String password, String otherWays, ResultCallback<ServiceResult> callback, Class<?> classOfT) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("username", username);
        map.put("password", password);
        map.put("nickName", name);
        map.put("email", otherWays);
        map.put("locale", Locale.getDefault().getLanguage());
        RequestHelper.postNewsRequest(context, "/usermanagement/register", map, "register...", callback, classOfT);
    }


    /**
     * Sends the credentials with the device language and shows "login..." while waiting.
     */
    public static void login(Context context, String username, String password, ResultCallback<ServiceResult> callback, Class<?> classOfT) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("username", username);
        map.put("password", password);
        map.put("locale", Locale.getDefault().getLanguage());
        RequestHelper.postNewsRequest(context, "/usermanagement/login", map, "login...", callback, classOfT);
    }

    /**
     * Action "1004" searches near the given point for the keywords, with a fixed "range" of 15000
     * and "EN" as language. Unlike queryNearBy, it goes through fetchWebsiteConfig.
     */
    public static void searchNearBy(Context context, double lat, double lng, String keywords, ResultCallback<NearBy> callback, Class<?> classOfT) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("Action", "1004");
        map.put("lat", lat);
        map.put("lng", lng);
        map.put("range", 15000);
        map.put("Lang", "EN");
        map.put("keywords", keywords);
        RequestHelper.fetchWebsiteConfig(context, map, callback, classOfT);
    }


    /**
     * Sends collectMode unchanged, with no check here, together with the news id and token.
     */
    public static void collectNews(Context context, int newsId, int collectMode, ResultCallback<ServiceResult> callback, Class<?> classOfT) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("token", Settings.loadUserInfo().getToken());
        map.put("newsid", newsId);
        map.put("collectmode", collectMode);
        map.put("locale", Locale.getDefault().getLanguage());
        RequestHelper.postNewsRequest(context, "/news/collect", map, null, callback, classOfT);
    }


    /**
     * Upvotes one comment. The token is read unconditionally.
     */
    public static void likeComment(Context context, int commentId, ResultCallback<ServiceResult> callback, Class<?> classOfT) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("token", Settings.loadUserInfo().getToken());
        map.put("commentid", commentId);
        map.put("locale", Locale.getDefault().getLanguage());
        RequestHelper.postNewsRequest(context, "/comment/up", map, null, callback, classOfT);
    }


    /**
     * Action "1005" sends the analytics channel and shows the localized loading text.
     */
    public static void queryChannel(Context context, ResultCallback<ServiceResult> callback, Class<?> classOfT) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Action", "1005");
        map.put("channel", Settings.getUmengChannel());
        RequestHelper.postServiceWithDialog(context, map, context.getString(R.string.loading), callback, classOfT);
    }

    /**
     * Action "1003" sends the feedback text together with the subscriber id, IMEI, model, OS
     * version and hardware read through AppUtils, and shows the localized sending text.
     */
    public static void sendFeedback(Context context, String content, ResultCallback<ServiceResult> callback, Class<?> classOfT) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Action", "1003");
        map.put("imsi", AppUtils.getSubscriberId(context));
        map.put("imei", AppUtils.getImei(context));
        map.put("model", AppUtils.getDeviceModel());
        map.put("display", AppUtils.getOsVersion());
        map.put("device", AppUtils.getHardware());
        map.put("message", content);
        RequestHelper.postServiceWithDialog(context, map, context.getString(R.string.sending), callback, classOfT);
    }

    /**
     * Changes the nickname of the user holding the current token, showing "modify..." while
     * waiting.
     */
    public static void modifyNickname(Context context, String nickName, ResultCallback<ServiceResult> callback, Class<?> classOfT) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("token", Settings.loadUserInfo().getToken());
        map.put("nickName", nickName);
        map.put("locale", Locale.getDefault().getLanguage());
        RequestHelper.postNewsRequest(context, "/usermanagement/userNicknameModify", map, "modify...", callback, classOfT);
    }


    /**
     * Lists news categories of the "public" channel in the device language.
     */
    public static void queryNewsCategories(Context context, ResultCallback<ServiceResult> callback, Class<?> classOfT) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("channelname", "public");
        map.put("locale", Locale.getDefault().getLanguage());
        RequestHelper.postNewsRequest(context, "/news/newscategories", map, null, callback, classOfT);
    }

    /**
     * Resolves a typed address through RequestHelper.fetchManuallyCity while showing the loading
     * text.
     */
    public static void queryManualCity(Context context, String address, ResultCallback<ManuallyCity> callback, Class<?> classOfT) {
        RequestHelper.fetchManuallyCity(context, address, context.getString(R.string.loading), callback, classOfT);
    }


    /**
     * Starts password retrieval. As in register, otherWays is sent as "email".
     */
    public static void retrievePassword(Context context, String username, String otherWays, ResultCallback<ServiceResult> callback, Class<?> classOfT) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("username", username);
        map.put("email", otherWays);
        map.put("locale", Locale.getDefault().getLanguage());
        RequestHelper.postNewsRequest(context, "/usermanagement/passwordretrieve", map, null, callback, classOfT);
    }


    /**
     * Sends the old and new passwords under "oldpsd" and "newpsd" with the current token.
     */
    public static void changePassword(Context context, String oldPassword, String newPassword, ResultCallback<ServiceResult> callback, Class<?> classOfT) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("oldpsd", oldPassword);
        map.put("newpsd", newPassword);
        map.put("token", Settings.loadUserInfo().getToken());
        map.put("locale", Locale.getDefault().getLanguage());
        RequestHelper.postNewsRequest(context, "/usermanagement/passwordchange", map, "change...", callback, classOfT);
    }

    /**
     * Logs in with an external account identity. "comeFrom" is fixed, so every call is tagged with
     * the same source.
     */
    public static void thirdPartyLogin(Context context, String openId, String realName, String nickName, String headIcon,
                                       ResultCallback<ServiceResult> callback, Class<?> classOfT) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("openId", openId);
        map.put("realName", realName);
        map.put("nickName", nickName);
        map.put("headIcon", headIcon);
        map.put("comeFrom", "facebook");
        map.put("locale", Locale.getDefault().getLanguage());
        RequestHelper.postNewsRequest(context, "/usermanagement/thirdpartylogin", map, "login...", callback, classOfT);
    }

    /**
     * Checks the given code for the username, showing "identifying..." while waiting.
     */
    public static void verifyIdentifyingCode(Context context, String username, String code, ResultCallback<ServiceResult> callback, Class<?> classOfT) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("username", username);
        map.put("identifyingCode", code);
        map.put("locale", Locale.getDefault().getLanguage());
        RequestHelper.postNewsRequest(context, "/usermanagement/identifyingcode", map, "identifying...", callback, classOfT);

    }

    /**
     * Sets the current user's head icon to the given value, sent as is and with no progress text.
     */
    public static void modifyHeadIcon(Context context, String headIcon, ResultCallback<ServiceResult> callback, Class<?> classOfT) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("token", Settings.loadUserInfo().getToken());
        map.put("headIcon", headIcon);
        map.put("locale", Locale.getDefault().getLanguage());
        RequestHelper.postNewsRequest(context, "/usermanagement/userHeadiconModify", map, null, callback, classOfT);
    }

    /**
     * Posts the image file's bytes to the news server's file upload; the reply (UploadImageInfo)
     * carries the stored file's uri in "data".
     */
    public static void uploadHeadIcon(Context context, String filePath, UploadCallback<ServiceResult> callback, Class<?> classOfT) {
        byte[] image;
        try {
            RandomAccessFile file = new RandomAccessFile(filePath, "r");
            // The whole file is read into memory, and its length is cast to int, so it must fit in
            // one array.
            image = new byte[(int) file.length()];
            file.readFully(image);
            file.close();
        } catch (IOException e) {
            // A missing or unreadable file reports the exception message through callback.onError,
            // and nothing is sent.
            callback.onError(e.getMessage());
            return;
        }
        // The listener gets a loading dialog, the reply class and the callback, and receives the
        // upload's reply.
        ServiceDialogResultListener listener = new ServiceDialogResultListener(
                new LoadingDialog(context, R.style.CustomDialog), classOfT, callback, context);
        // Unlike the other calls, this queues a HeadIconRequest on RequestHelper's shared queue
        // directly.
        RequestHelper.requestQueue.add(new HeadIconRequest("http://news.app.example/service/fileUpload/upload", image, listener));
    }
}
