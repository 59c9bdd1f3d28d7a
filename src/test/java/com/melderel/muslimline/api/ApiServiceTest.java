/*
 * Checks, under Robolectric, how the api listeners report failures through
 * ResultCallback.onFailure and how ConfigUrlListener picks the current base url from a config
 * body. A local server is started once for the class. Each test begins with an empty UserInfo, a
 * granted phone-state permission and an empty current url. Failures are collected by Reply, which
 * TestServer.await is handed as a Callable that turns true once a message has arrived.
 */
package com.melderel.muslimline.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.melderel.muslimline.view.LoadingDialog;

import java.util.HashMap;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The failure rules of the api listeners and the config url choice (the calls themselves run in the area tests). */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    private Application context;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once, before any test, and shared by all tests of the class.
        TestServer.start();
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Settings keeps the user and url in static state across tests, so both are reset here and
        // the config test starts from no chosen url.
        Settings.saveUserInfo(new UserInfo());
        Settings.setCurrentUrl("");
    }

    /** Records the failure that the listeners reach through onFailure by default. */
    static final class Reply<T> implements ResultCallback<T>, Callable<Boolean> {
        /**
         * Null until onFailure runs; its text is then compared with the string resources.
         */
        String failure;

        @Override
        public void onFailure(String message) {
            failure = message;
        }

        @Override
        public Boolean call() {
            // Only null means no reply yet, so even an empty message ends the wait.
            return failure != null;
        }
    }

    private static Reply<ServiceResult> reply() {
        return new Reply<ServiceResult>();
    }

    @Test
    public void failuresReachOnFailureWithTheirMessage() throws Exception {
        String proxyPort = System.getProperty("http.proxyPort");
        // Pointing the http proxy at port 1 makes the connection fail, so the listener must report
        // the network error; the old value is put back in finally so later requests connect again.
        System.setProperty("http.proxyPort", "1");
        try {
            Reply<ServiceResult> unreachable = reply();
            ApiService.queryNewsCategories(context, unreachable, NewChannelEntity.class);
            TestServer.await("failure", unreachable);
            assertEquals(context.getString(R.string.networkerror), unreachable.failure);
        } finally {
            System.setProperty("http.proxyPort", proxyPort);
        }

        Reply<ServiceResult> unreadable = reply();
        // The reply is read against UploadImageInfo, and the expected outcome is the data error
        // string rather than the network one.
        ApiService.queryComments(context, 101, 1, unreadable, UploadImageInfo.class);
        TestServer.await("failure", unreadable);
        assertEquals(context.getString(R.string.dataerror), unreadable.failure);

        // an empty config body: a data error, and the loading dialog closes
        LoadingDialog dialog = new LoadingDialog(context, R.style.CustomDialog);
        dialog.show();
        Reply<ServiceResult> emptyConfig = reply();
        // parseConfigUrls is called directly with an empty body, so no request runs; the listener
        // must both report the data error and dismiss the dialog it was given.
        new ConfigDialogStringListener(emptyConfig, new HashMap<String, String>(), dialog, ServiceResult.class, context)
                .parseConfigUrls("");
        assertEquals(context.getString(R.string.dataerror), emptyConfig.failure);
        assertFalse(dialog.isShowing());

        // With no active network, postComment fails at once: the assertion follows with no await,
        // so the failure is delivered before the call returns.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        Reply<ServiceResult> offline = reply();
        ApiService.postComment(context, 101, "text", offline, ServerFeedbackInfo.class);
        assertEquals(context.getString(R.string.networkerror), offline.failure);
    }

    @Test
    public void configPrefersTheChannelEntryOverTheDefault() {
        // The GLX_IRAN_OL entry is listed second and still wins over defualt, so the order in the
        // array does not decide the choice.
        String both = "{\"urls\":[{\"name\":\"defualt\",\"url\":\"http://a.example/\"},"
                + "{\"name\":\"GLX_IRAN_OL\",\"url\":\"http://b.example/\"}]}";
        // The callback is null; the chosen url is stored in Settings, and that is what gets
        // checked.
        new ConfigUrlListener(null, new HashMap<String, Object>(), NearBy.class, context).parseConfigUrls(both);
        assertEquals("http://b.example/", Settings.getCurrentUrl());

        // no entry for this channel: the "defualt" entry
        Settings.setCurrentUrl("");
        String other = "{\"urls\":[{\"name\":\"OTHER\",\"url\":\"http://c.example/\"},"
                + "{\"name\":\"defualt\",\"url\":\"http://a.example/\"}]}";
        // Here defualt comes last and is still chosen, since OTHER matches no channel.
        new ConfigUrlListener(null, new HashMap<String, Object>(), NearBy.class, context).parseConfigUrls(other);
        assertEquals("http://a.example/", Settings.getCurrentUrl());
    }
}
