package com.melderel.muslimline;

import android.app.Application;
import android.content.Context;

import com.melderel.muslimline.Entity.UserInfo;
import com.melderel.muslimline.database.QuranDatabase;
import com.melderel.muslimline.download.DownloadManager;
import com.melderel.muslimline.mediaplay.MediaServiceClient;
import com.melderel.muslimline.mediaplay.SendAction;
import com.melderel.muslimline.util.PreferenceStore;
import com.melderel.muslimline.util.Settings;

import java.lang.reflect.Field;

/**
 * Each test has a fresh application: the app's static singletons made by an earlier test are dropped
 * or pointed at this one.
 */
public final class AppSingletons {

    private AppSingletons() {
    }

    public static void reset(Application app) throws Exception {
        // Field names must match the private statics exactly. A rename fails only at run time,
        // with NoSuchFieldException.
        setStatic(QuranDatabase.class, "instance", null);
        setStatic(DownloadManager.class, "instance", null);
        setStatic(PreferenceStore.class, "instance", null);
        setStatic(MediaServiceClient.class, "instance", null);
        // Pointed at the new application instead of cleared.
        setStatic(SendAction.class, "appContext", app);
        // Settings reads through this handle, so it must belong to the current test's application.
        Settings.prefs = app.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE);
        // loadUserInfo() falls back to this cached copy when the fresh preferences hold none
        Settings.userInfo = new UserInfo();
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        // set with a null target works only for static fields. A static final field makes it throw
        // IllegalAccessException.
        field.setAccessible(true);
        field.set(null, value);
    }
}
