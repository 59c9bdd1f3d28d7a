/*
 * Central store for app settings, kept as static fields over two backing stores. Prayer settings,
 * user info, channel data and read flags go through PreferenceStore: each load method reads a key
 * with a default into its static field and returns it, and each set method writes the key first
 * and then updates the field. Location, faction, reader, language and playback position go
 * straight to the SharedPreferences file in prefs with synchronous commit. Screen metrics are
 * cached by initScreenMetrics. The static fields reflect storage only after the matching load or
 * set call has run.
 */
package com.melderel.muslimline.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;

import com.google.gson.Gson;
import com.melderel.muslimline.Entity.NewChannelEntity;
import com.melderel.muslimline.Entity.UserInfo;
import com.melderel.muslimline.MuslinApplication;
import com.melderel.muslimline.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.TimeZone;

public class Settings {

    /**
     * This value names the SharedPreferences file behind prefs; it is not a key inside it, and it
     * differs from the "UserInfo" key used with PreferenceStore.
     */
    private static String userInfoKey = "USER_INFO";
    private static String currentUrlKey = "CURRENT_URL";
    private static String currentUrlDateKey = "CURRENT_URL_DATE";
    private static String firstStartKey = "FIRST_START";
    private static String currentLanguageKey = "CURRENT_LANGUAGE";
    private static String currentCountryIconKey = "CURRENT_COUNTRY_ICON";
    private static String currentReaderKey = "CURRENT_READER";
    private static String currentSuraKey = "CURRENT_SURA";
    private static String currentPositionKey = "CURRENT_POSITION";
    private static String currentLogoKey = "CURRENT_LOGO";

    /**
     * Created when the class is first initialized, so MuslinApplication must already supply its
     * context before any Settings member is touched.
     */
    public static SharedPreferences prefs = MuslinApplication.getAppContext().getSharedPreferences(userInfoKey, Context.MODE_PRIVATE);
    /**
     * These stay 0 until initScreenMetrics runs with an Activity.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static int statusBarHeight = 0;
    public static float density = 0;

    /**
     * Cached prayer values, filled by the load and set methods below.
     */
    public static int sunsetTime = 0;
    public static int fajrTime = 0;
    public static int sunriseTime = 0;
    public static int dhuhrTime = 0;
    public static int asrTime = 0;
    public static int maghribTime = 0;
    public static int ishaaTime = 0;


    /**
     * Initial values here can differ from the load defaults: prayerTimeConventions starts at 0 but
     * loads as 3 when unset, highLatitudeAdjustment 0 versus 3, silentMode 0 versus 1, so reads
     * before loadAllPrayerSettings may see values that were never stored.
     */
    public static int calculationMethod = 0;
    public static int prayerTimeConventions = 0;
    public static int highLatitudeAdjustment = 0;
    public static int daylightSavingTime = 0;
    public static int timeFormat = 0;
    public static int silentMode = 0;
    public static int autoSwitch = 0;
    public static boolean floatWindowSwitch = false;
    public static boolean calender = true;


    /**
     * user info
     */
    public static UserInfo userInfo = new UserInfo();


    /**
     * Each loader overwrites its cached field with the stored value, or the default when the key
     * is absent, and returns it; e.g. with no "FajrTime" key, fajrTime becomes 60.
     */
    public static int loadFajrTime(Context context){
        fajrTime = PreferenceStore.getInstance(context).getInt("FajrTime",60);
        return fajrTime;
    }
    public static int loadSunriseTime(Context context){
        sunriseTime = PreferenceStore.getInstance(context).getInt("SunriseTime",60);
        return sunriseTime;
    }
    public static int loadDhuhrTime(Context context){
        dhuhrTime = PreferenceStore.getInstance(context).getInt("DhuhrTime",60);
        return dhuhrTime;
    }
    public static int loadAsrTime(Context context){
        asrTime = PreferenceStore.getInstance(context).getInt("AsrTime",60);
        return asrTime;
    }
    public static int loadMaghribTime(Context context){
        maghribTime = PreferenceStore.getInstance(context).getInt("MaghribTime",60);
        return maghribTime;
    }
    public static int loadIshaaTime(Context context){
        ishaaTime = PreferenceStore.getInstance(context).getInt("IshaaTime",60);
        return ishaaTime;
    }
    public static int loadCalculationMethod(Context context){
        // The key "CalculationjuristicMethod" is shared with setCalculationMethod; changing the
        // spelling on either side loses the stored value.
        calculationMethod = PreferenceStore.getInstance(context).getInt("CalculationjuristicMethod",0);
        return calculationMethod;
    }
    public static int loadPrayerTimeConventions(Context context){
        prayerTimeConventions = PreferenceStore.getInstance(context).getInt("PrayerTimeConventions",3);
        return prayerTimeConventions;
    }
    public static int loadHighLatitudeAdjustment(Context context){
        highLatitudeAdjustment = PreferenceStore.getInstance(context).getInt("HighLatitudeAdjustment",3);
        return highLatitudeAdjustment;
    }
    public static int loadDaylightSavingTime(Context context){
        daylightSavingTime = PreferenceStore.getInstance(context).getInt("DaylightSavingTime",0);
        return daylightSavingTime;
    }
    public static int loadTimeFormat(Context context){
        timeFormat = PreferenceStore.getInstance(context).getInt("TimeFormat",0);
        return timeFormat;
    }
    public static int loadSilentMode(Context context){
        // The key is spelled "SlientMode" here and in setSilentMode; both must keep the same
        // spelling or saved values won't be read back.
        silentMode = PreferenceStore.getInstance(context).getInt("SlientMode",1);
        return silentMode;
    }
    public static int loadAutoSwitch(Context context){
        autoSwitch = PreferenceStore.getInstance(context).getInt("AutoSwitch",0);
        return autoSwitch;
    }
    public static boolean loadCalender(Context context){
        calender = PreferenceStore.getInstance(context).getBoolean("Calender",true);
        return calender;
    }

    /**
     * Unlike the other loaders this one takes no Context and uses the application context.
     */
    public static boolean loadFloatWindowSwitch(){
        floatWindowSwitch = PreferenceStore.getInstance(MuslinApplication.getAppContext()).getBoolean("FloatWindowSwitch",false);
        return floatWindowSwitch;
    }
    /**
     * Refreshes every prayer field from storage through the application context, except autoSwitch
     * and floatWindowSwitch, which need loadAutoSwitch and loadFloatWindowSwitch.
     */
    public static void loadAllPrayerSettings(){
        loadFajrTime(MuslinApplication.getAppContext());
        loadSunriseTime(MuslinApplication.getAppContext());
        loadDhuhrTime(MuslinApplication.getAppContext());
        loadAsrTime(MuslinApplication.getAppContext());
        loadMaghribTime(MuslinApplication.getAppContext());
        loadIshaaTime(MuslinApplication.getAppContext());
        loadCalculationMethod(MuslinApplication.getAppContext());
        loadPrayerTimeConventions(MuslinApplication.getAppContext());
        loadHighLatitudeAdjustment(MuslinApplication.getAppContext());
        loadDaylightSavingTime(MuslinApplication.getAppContext());
        loadTimeFormat(MuslinApplication.getAppContext());
        loadSilentMode(MuslinApplication.getAppContext());
        loadCalender(MuslinApplication.getAppContext());
    }

    /**
     * Builds a new six-name array on each call, looking the strings up in resources every time.
     */
    public static String[] getPrayerNames()
    {
        return new String[]{
                MuslinApplication.getAppContext().getResources().getString(R.string.prayer_names_generic_1),
                MuslinApplication.getAppContext().getResources().getString(R.string.prayer_names_generic_2),
                MuslinApplication.getAppContext().getResources().getString(R.string.prayer_names_generic_3),
                MuslinApplication.getAppContext().getResources().getString(R.string.prayer_names_generic_4),
                MuslinApplication.getAppContext().getResources().getString(R.string.prayer_names_generic_5),
                MuslinApplication.getAppContext().getResources().getString(R.string.prayer_names_generic_6)
        };
    }

    /**
     * Decodes the stored string only when the key exists; on a decode failure, or with no key, the
     * previously cached userInfo is returned unchanged, initially a blank UserInfo.
     */
    public static UserInfo loadUserInfo() {
        if (PreferenceStore.getInstance(MuslinApplication.getAppContext()).contains("UserInfo")) {
            try {
                String userinfostr = PreferenceStore.getInstance(MuslinApplication.getAppContext()).getString("UserInfo","");
                userInfo = PreferenceStore.getInstance(MuslinApplication.getAppContext()).decodeUserInfo(userinfostr);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return userInfo;
    }

    /**
     * Returns true at most once: the first call finds the flag absent, gets the default true and
     * stores false, so every later call returns false.
     */
    public static boolean isFirstStart(){
        boolean bRet = PreferenceStore.getInstance(MuslinApplication.getAppContext()).getBoolean("FirstStart",true);

        if (bRet){
            PreferenceStore.getInstance(MuslinApplication.getAppContext()).putBoolean("FirstStart",false);
        }

        return bRet;
    }

    /**
     * Each id gets its own flag key, e.g. id 7 uses "Readed7"; isReaded returns false for an id
     * never marked.
     */
    public static void markReaded(int id){
        PreferenceStore.getInstance(MuslinApplication.getAppContext()).putBoolean("Readed"+id,true);
    }

    public static boolean isReaded(int id){
        return PreferenceStore.getInstance(MuslinApplication.getAppContext()).getBoolean("Readed"+id,false);
    }

    public static NewChannelEntity loadChannel(){
        String entityStr = PreferenceStore.getInstance(MuslinApplication.getAppContext()).getString("Channel", "");
        // An empty stored string, including a channel never saved, yields null; otherwise the JSON
        // is rebuilt with Gson.
        if ("".equals(entityStr))
            return null;
        else
            return new Gson().fromJson(entityStr, NewChannelEntity.class);
    }

    public static void saveChannel(NewChannelEntity entity){
        String entityStr = new Gson().toJson(entity);
        PreferenceStore.getInstance(MuslinApplication.getAppContext()).putString("Channel",entityStr);
    }

    /**
     * Each setter writes storage before updating its cached field.
     */
    public static void setSilentMode(int slientMode){
        PreferenceStore.getInstance(MuslinApplication.getAppContext()).putInt("SlientMode",slientMode);
        silentMode = slientMode;
    }

    public static void setAutoSwitch(int autoSwitch1){
        PreferenceStore.getInstance(MuslinApplication.getAppContext()).putInt("AutoSwitch",autoSwitch1);
        autoSwitch = autoSwitch1;
    }

    public static void setCalender(boolean iscalender1){
        PreferenceStore.getInstance(MuslinApplication.getAppContext()).putBoolean("Calender",iscalender1);
        calender = iscalender1;
    }

    public static void setFajrTime(int fajrTime1){
        PreferenceStore.getInstance(MuslinApplication.getAppContext()).putInt("FajrTime",fajrTime1);
        fajrTime = fajrTime1;
    }

    public static void setSunriseTime(int sunriseTime1){
        PreferenceStore.getInstance(MuslinApplication.getAppContext()).putInt("SunriseTime",sunriseTime1);
        sunriseTime = sunriseTime1;
    }
    public static void setDhuhrTime(int dhuhrTime1){
        PreferenceStore.getInstance(MuslinApplication.getAppContext()).putInt("DhuhrTime",dhuhrTime1);
        dhuhrTime = dhuhrTime1;
    }
    public static void setAsrTime(int asrTime1){
        PreferenceStore.getInstance(MuslinApplication.getAppContext()).putInt("AsrTime",asrTime1);
        asrTime = asrTime1;
    }
    public static void setMaghribTime(int maghribTime1){
        PreferenceStore.getInstance(MuslinApplication.getAppContext()).putInt("MaghribTime",maghribTime1);
        maghribTime = maghribTime1;
    }
    public static void setIshaaTime(int ishaaTime1){
        PreferenceStore.getInstance(MuslinApplication.getAppContext()).putInt("IshaaTime",ishaaTime1);
        ishaaTime = ishaaTime1;
    }
    public static void setCalculationMethod(int calculationMethod1){
        PreferenceStore.getInstance(MuslinApplication.getAppContext()).putInt("CalculationjuristicMethod",calculationMethod1);
        calculationMethod = calculationMethod1;
    }
    public static void setPrayerTimeConventions(int prayerTimeConventions1){
        PreferenceStore.getInstance(MuslinApplication.getAppContext()).putInt("PrayerTimeConventions",prayerTimeConventions1);
        prayerTimeConventions = prayerTimeConventions1;
    }
    public static void setHighLatitudeAdjustment(int highLatitudeAdjustment1){
        PreferenceStore.getInstance(MuslinApplication.getAppContext()).putInt("HighLatitudeAdjustment",highLatitudeAdjustment1);
        highLatitudeAdjustment = highLatitudeAdjustment1;
    }
    public static void setDaylightSavingTime(int daylightSavingTime1){
        PreferenceStore.getInstance(MuslinApplication.getAppContext()).putInt("DaylightSavingTime",daylightSavingTime1);
        daylightSavingTime = daylightSavingTime1;
    }
    public static void setTimeFormat(int timeFormat1){
        PreferenceStore.getInstance(MuslinApplication.getAppContext()).putInt("TimeFormat",timeFormat1);
        timeFormat = timeFormat1;
    }





    /**
     * After removal, loadChannel finds the default empty string and returns null.
     */
    public static void clearChannel(){
        PreferenceStore.getInstance(MuslinApplication.getAppContext()).remove("Channel");
    }


    /**
     * The cache is updated even when encoding or saving throws, so userInfo can then hold a value
     * that wasn't stored.
     */
    public static void saveUserInfo(UserInfo _userInfo) {
        try {
            String userinfostr = PreferenceStore.getInstance(MuslinApplication.getAppContext()).encodeUserInfo(_userInfo);
            PreferenceStore.getInstance(MuslinApplication.getAppContext()).putString("UserInfo",userinfostr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        userInfo = _userInfo;
    }

    /**
     * Returns the fallback only when the lookup throws, for instance when the manifest has no
     * meta-data bundle; if the bundle exists but lacks the entry, getString yields null and that
     * null is returned.
     */
    public static String getUmengChannel() {
        String msg = "GLX_IRAN_OL";

        try {
            PackageManager packageManager = MuslinApplication.getInstance().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(MuslinApplication.getAppContext().getPackageName(), PackageManager.GET_META_DATA);
            msg = applicationInfo.metaData.getString("UMENG_CHANNEL");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return msg;
    }

    /**
     * Caches width, height and density from the default display, plus the status bar height.
     */
    public static void initScreenMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);

        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;

        statusBarHeight = getStatusBarHeight(activity);

        // On API 14 through 16 the raw height, read through the getRawHeight method found by
        // reflection, replaces the metrics height; on failure the metrics height stays.
        if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17) {//JELLY_BEAN_MR1 17
            try {
                Method mGetOfficialRawHeight = display.getClass().getMethod("getRawHeight");
                screenHeight = (Integer) mGetOfficialRawHeight.invoke(display);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Restores the metrics height if the reflective call returned 0.
        if (screenHeight == 0) {
            screenHeight = metrics.heightPixels;
        }
    }

    /**
     * Coordinates are stored as strings; an unset value parses from "0.0" to 0.0, and a stored
     * non-numeric string throws NumberFormatException.
     */
    public static double getLat(){
        return Double.parseDouble(prefs.getString("lat", "0.0"));
    }

    /**
     * commit writes synchronously, so the value is stored when the setter returns.
     */
    public static void setLat(String lat){
        prefs.edit().putString("lat",lat).commit();
    }

    public static double getLng(){
        return Double.parseDouble(prefs.getString("lng", "0.0"));
    }

    public static void setLng(String lng){
        prefs.edit().putString("lng",lng).commit();
    }

    /**
     * Faction 0 forces the reader into the Iran reader list. getCurrentReader runs before the new
     * faction is saved, so its default follows the old faction: with faction 1 and no stored
     * reader it returns the faction-1 default, which is then replaced if it isn't in the list.
     */
    public static void setFaction(int faction) {
        if (faction == 0) {
            // Check the current reader with the new faction
            if (!Arrays.asList(MuslinApplication.getInstance().getResources().getStringArray(R.array.quran_audio_reader_iran)).contains(getCurrentReader())) {
                setCurrentReader("Shahriar Parhizgar");
            }
        }

        // The faction is stored after any reader reset, each in its own commit.
        prefs.edit().putInt("faction", faction).commit();
    }

    public static int getFaction() {
        return prefs.getInt("faction", 1);
    }

    public static void setNoAutoLocation(boolean bNoAutoLocation) {
        prefs.edit().putBoolean("noautolocation", bNoAutoLocation).commit();
    }

    public static void setCityName(String name){
        prefs.edit().putString("cityname", name).commit();
    }

    public static String getCityName(){
        return prefs.getString("cityname", "");
    }

    public static void setCountryName(String name){
        prefs.edit().putString("countryname", name).commit();
    }

    public static String getCountryName(){
        return prefs.getString("countryname", "");
    }

    public static void setTimeZoneId(String timeZoneId){
        prefs.edit().putString("timezone", timeZoneId).commit();
    }

    public static String getTimeZoneId(){
        return prefs.getString("timezone", "");
    }

    /**
     * An empty stored id falls back to the device default zone; an unrecognised id makes
     * TimeZone.getTimeZone return GMT.
     */
    public static TimeZone getTimeZone(){
        if (!TextUtils.isEmpty(getTimeZoneId()))
            return TimeZone.getTimeZone(getTimeZoneId());
        else
            return TimeZone.getDefault();
    }

    public static void setCurrentUrl(String url) {
        prefs.edit().putString(currentUrlKey, url).commit();
    }

    public static String getCurrentUrl() {
        return prefs.getString(currentUrlKey, "");
    }

    public static void setCurrentUrlDate(String urlDate) {
        prefs.edit().putString(currentUrlDateKey, urlDate).commit();
    }

    public static String getCurrentUrlDate() {
        return prefs.getString(currentUrlDateKey, "");
    }

    public static void setCurrentLanguage(String language) {
        prefs.edit().putString(currentLanguageKey, language).commit();
    }

    public static String getCurrentLanguage() {
        return prefs.getString(currentLanguageKey, "");
    }

    public static void setCurrentCountryIcon(String currentCountryIcon) {
        prefs.edit().putString(currentCountryIconKey, currentCountryIcon).commit();
    }

    public static String getCurrentCountryIcon() {
        return prefs.getString(currentCountryIconKey, "ic_global");
    }

    public static void setCurrentReader(String currentReader) {
        prefs.edit().putString(currentReaderKey, currentReader).commit();
    }

    /**
     * The default reader depends on faction, which counts as 1 when unset; an explicitly stored
     * reader is returned whatever the faction.
     */
    public static String getCurrentReader() {
        int f = Settings.getFaction();

        if (f == 0)
            return prefs.getString(currentReaderKey, "Shahriar Parhizgar");
        else
            return prefs.getString(currentReaderKey, "Alafasy");
    }

    public static void setCurrentSura(int currentSura) {
        prefs.edit().putInt(currentSuraKey, currentSura).commit();
    }

    public static int getCurrentSura() {
        // -1 signals that no sura has been saved.
        return prefs.getInt(currentSuraKey, -1);
    }

    public static void setCurrentPosition(int currentPosition) {
        prefs.edit().putInt(currentPositionKey, currentPosition).commit();
    }

    public static int getCurrentPosition() {
        return prefs.getInt(currentPositionKey, 0);
    }

    public static void setCurrentLogo(String currentLogo) {
        prefs.edit().putString(currentLogoKey, currentLogo).commit();
    }

    public static String getCurrentLogo() {
        return prefs.getString(currentLogoKey, "1");
    }

    /**
     * Keys are prefixed with "Channel", e.g. key "news" becomes "Channelnews"; getChannelInt
     * returns -1 for a key never saved.
     */
    public static void saveChannelInt(String key, int channel){
        PreferenceStore.getInstance(MuslinApplication.getAppContext()).putInt("Channel"+key,channel);
    }

    public static int getChannelInt(String key){
        return PreferenceStore.getInstance(MuslinApplication.getAppContext()).getInt("Channel"+key,-1);
    }

    /**
     * Takes the top of the window's visible frame, which is 0 before the window is laid out; only
     * then does it fall back to the platform's internal status_bar_height dimension.
     */
    public static int getStatusBarHeight(Activity activity) {
        int result = 0;
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        result = rect.top;

        if (result == 0) {
            try {
                Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
                Object dimenInstance = dimenClass.newInstance();
                Field heightField = dimenClass.getField("status_bar_height");
                // The field holds a resource id, read as an int through its text form and then
                // resolved to pixels.
                int resourceId = Integer.parseInt(heightField.get(dimenInstance).toString());
                result = activity.getResources().getDimensionPixelSize(resourceId);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }

        return result;
    }
}
