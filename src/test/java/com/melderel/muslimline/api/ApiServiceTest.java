package com.melderel.muslimline.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.melderel.muslimline.Entity.NearBy;
import com.melderel.muslimline.Entity.NewChannelEntity;
import com.melderel.muslimline.Entity.ServerFeedbackInfo;
import com.melderel.muslimline.Entity.ServiceResult;
import com.melderel.muslimline.Entity.UploadImageInfo;
import com.melderel.muslimline.Entity.UserInfo;
import com.melderel.muslimline.R;
import com.melderel.muslimline.TestServer;
import com.melderel.muslimline.util.Settings;

import java.util.HashMap;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The failure rules of the api listeners and the config url choice (the calls themselves run in the area tests). */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    private Application context;

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Settings.saveUserInfo(new UserInfo());
        Settings.setCurrentUrl("");
    }

    /** Records the outcome through the onSuccess/onFailure pair that the listeners reach by default. */
    static final class Reply<T> implements ResultCallback<T> {
        String failure;
        boolean done;

        @Override
        public void onSuccess(T result) {
            done = true;
        }

        @Override
        public void onFailure(String message) {
            failure = message;
            done = true;
        }

        String awaitFailure() throws InterruptedException {
            for (int i = 0; i < 600 && !done; i++) {
                Thread.sleep(25);
                ShadowLooper.idleMainLooper();
            }
            assertNotNull(failure);
            return failure;
        }
    }

    private static Reply<ServiceResult> reply() {
        return new Reply<ServiceResult>();
    }

    @Test
    public void failuresReachOnFailureWithTheirMessage() throws Exception {
        String proxyPort = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            Reply<ServiceResult> unreachable = reply();
            ApiService.queryNewsCategories(context, unreachable, NewChannelEntity.class);
            assertEquals(context.getString(R.string.networkerror), unreachable.awaitFailure());
        } finally {
            System.setProperty("http.proxyPort", proxyPort);
        }

        Reply<ServiceResult> unreadable = reply();
        ApiService.queryComments(context, 101, 1, unreadable, UploadImageInfo.class);
        assertEquals(context.getString(R.string.dataerror), unreadable.awaitFailure());

        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        Reply<ServiceResult> offline = reply();
        ApiService.postComment(context, 101, "text", offline, ServerFeedbackInfo.class);
        assertEquals(context.getString(R.string.networkerror), offline.failure);
    }

    @Test
    public void configPrefersTheChannelEntryOverTheDefault() {
        String both = "{\"urls\":[{\"name\":\"defualt\",\"url\":\"http://a.example/\"},"
                + "{\"name\":\"GLX_IRAN_OL\",\"url\":\"http://b.example/\"}]}";
        new ConfigUrlListener(null, new HashMap<String, Object>(), NearBy.class, context).parseConfigUrls(both);
        assertEquals("http://b.example/", Settings.getCurrentUrl());

        Settings.setCurrentUrl("");
        String other = "{\"urls\":[{\"name\":\"OTHER\",\"url\":\"http://c.example/\"},"
                + "{\"name\":\"defualt\",\"url\":\"http://a.example/\"}]}";
        new ConfigUrlListener(null, new HashMap<String, Object>(), NearBy.class, context).parseConfigUrls(other);
        assertEquals("http://a.example/", Settings.getCurrentUrl());
    }
}
