package com.melderel.muslimline;

import android.app.Application;
import android.content.Context;
import android.content.ServiceConnection;
import android.graphics.Bitmap;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.a.a.b.c;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.f;
import com.nostra13.universalimageloader.core.j;
import com.melderel.muslimline.mediaplay.LocalService;
import com.melderel.muslimline.util.AppUtils;
import com.melderel.muslimline.util.CrashHandler;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class MuslinApplication extends Application {
    private static MuslinApplication instance;
    public LocalService localService = null;
    public ServiceConnection serviceConnection = null;

    public static MuslinApplication getInstance() {
        return instance;
    }

    private void initImageLoader(Context context) {
        DisplayImageOptions defaultOptions = new f()
                .a(R.drawable.imageload_background_pic)
                .b(R.drawable.imageload_background_pic)
                .c(R.drawable.imageload_background_pic)
                .a(true)
                .b(true)
                .c(true)
                .a(Bitmap.Config.ARGB_8888)
                .a();
        j builder = new j(context);
        builder.a(defaultOptions);
        // Image loader pool of three threads with a 50 MB disk cache, newest requests loaded
        // first.
        builder.a(3);
        builder.a();
        builder.a(new c());
        builder.b(50 * 1024 * 1024);
        builder.a(QueueProcessingType.LIFO);
        builder.b();
        ImageLoader.getInstance().init(builder.c());
    }

    private static Context appContext;
    public static Context getAppContext() {
        return appContext;
    }

    public void initPushLanguage()
    {
        String language =  Locale.getDefault().getLanguage();
        // Push tags are only Arabic, Persian or English; any other device language is tagged as
        // English.
        if (!language.equals("ar") && !language.equals("fa"))
            language = "en";
        Set<String> tags = new HashSet<String>();
        tags.add(language);
        JPushInterface.setTags(instance, tags, null);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Static instance and context are set first so later steps and static getters can use
        // them.
        instance = this;
        appContext = getApplicationContext();
        try {
            // Forces AsyncTask's class to load on the main thread during startup.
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
        JPushInterface.a(this);

        initPushLanguage();
    }
}
