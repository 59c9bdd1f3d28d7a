/*
 * Sends JPush's notification-opened broadcast through the application and reads which activity the
 * manifest-registered receiver starts. The extra JSON carries type, id and url. Type 1 leads to
 * NewsDetailActivity with id, type and title; type 3 leads to WebViewActivity with the url. An
 * empty or null extra starts nothing.
 */
package com.melderel.muslimline.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.melderel.muslimline.News.NewsDetailActivity;
import com.melderel.muslimline.News.webview.WebViewActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** JPush broadcasts reach the manifest's MyReceiver; an opened notification opens its news or page. */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private Intent open(String extra) {
        // The notification title is what NewsDetailActivity receives as NEWTITLE.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, extra).putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "Eid prayers"));
        // The broadcast is delivered on the main looper, so the looper is run before the started
        // activity is read.
        ShadowLooper.idleMainLooper();
        // Null when the receiver started no activity, which the empty and null cases rely on.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void openedNewsNotificationOpensTheNewsDetail() {
        Intent started = open("{\"type\":1,\"id\":101,\"url\":\"\"}");
        assertEquals(NewsDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(101, started.getIntExtra("NEWID", 0));
        assertEquals(1, started.getIntExtra("NEWTYPE", 0));
        assertEquals("Eid prayers", started.getStringExtra("NEWTITLE"));

        // a notification without extra data opens nothing
        assertNull(open(""));
        // With a null extra, the receiver still handles the broadcast without starting anything.
        assertNull(open(null));
    }

    @Test
    public void openedPageNotificationOpensTheWebView() {
        Intent started = open("{\"type\":3,\"id\":104,\"url\":\"http://news.app.example/news/104.html\"}");
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        // The url passes through unchanged as the URL extra.
        assertEquals("http://news.app.example/news/104.html", started.getStringExtra("URL"));
    }
}
