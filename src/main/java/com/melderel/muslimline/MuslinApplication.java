/*
 * Application object that sets up process-wide state once in onCreate: static references to itself
 * and its context, the crash handler, the reminder alarm, two bound services, the shared
 * ImageLoader, and JPush with a language tag. onCreate runs before any activity, so MainActivity's
 * ImageLoader calls and its getAppContext lookups find these already set.
 */
package com.melderel.muslimline;

import android.app.Application;
import android.content.Context;
import android.content.ServiceConnection;
import android.graphics.Bitmap;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.melderel.muslimline.mediaplay.LocalService;
import com.melderel.muslimline.util.AppUtils;
import com.melderel.muslimline.util.CrashHandler;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class MuslinApplication extends Application {
    /**
     * Assigned in onCreate; getInstance returns null before that.
     */
    private static MuslinApplication instance;
    /**
     * Both start null, and nothing in this class assigns them.
     */
    public LocalService localService = null;
    public ServiceConnection serviceConnection = null;

    public static MuslinApplication getInstance() {
        return instance;
    }

    private void initImageLoader(Context context) {
        // Defaults for every display call: one placeholder for loading, empty URI and failure,
        // memory and disk caching, EXIF orientation applied, and ARGB_8888 bitmaps.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.imageload_background_pic)
                .showImageForEmptyUri(R.drawable.imageload_background_pic)
                .showImageOnFail(R.drawable.imageload_background_pic)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
        builder.defaultDisplayImageOptions(defaultOptions);
        builder.threadPoolSize(3);
        builder.denyCacheImageMultipleSizesInMemory();
        builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 50*1024*1024 = 52,428,800 bytes of disk cache; LIFO order makes the newest request load
        // first on the 3 threads.
        builder.diskCacheSize(50 * 1024 * 1024);
        builder.tasksProcessingOrder(QueueProcessingType.LIFO);
        builder.writeDebugLogs();
        ImageLoader.getInstance().init(builder.build());
    }

    private static Context appContext;
    public static Context getAppContext() {
        return appContext;
    }

    public void initPushLanguage()
    {
        // Only ar and fa pass through; any other language, such as fr, becomes the tag en. It
        // reads instance, so onCreate must have set it first.
        String language =  Locale.getDefault().getLanguage();
        if (!language.equals("ar") && !language.equals("fa"))
            language = "en";
        Set<String> tags = new HashSet<String>();
        tags.add(language);
        JPushInterface.setTags(instance, tags, null);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        try {
            // Loads AsyncTask's class on the main thread so its static initialisation runs here; a
            // failure is only printed.
            Class.forName("android.os.AsyncTask");
        } catch(Exception e) {
            e.printStackTrace();
        }
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.install(getApplicationContext());

        AppUtils.scheduleReminderAlarm(getApplicationContext());
        AppUtils.bindLocalService(getApplicationContext());
        AppUtils.bindFxService(getApplicationContext());

        initImageLoader(getApplicationContext());

        // 启动JPUSH
        JPushInterface.setDebugMode(false);
        // Init comes before initPushLanguage, which sets tags on the initialised JPush.
        JPushInterface.init(this);

        initPushLanguage();
    }
}
