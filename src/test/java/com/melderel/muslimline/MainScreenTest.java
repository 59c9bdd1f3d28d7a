/*
 * Drives MainActivity, LogoActivity and the application's process start under Robolectric, with
 * TestServer running and AppSingletons reset before each test. setUp marks the first start as done
 * and stamps the last update check as now, so by default neither the guide nor the silent update
 * check fires; tests that need either overwrite those keys before calling start. Helpers tap the
 * guide overlay, open the title-bar popup menu and count shown UpdateDialogs. Results that depend
 * on a server reply are polled with TestServer.await rather than asserted at once.
 */
package com.melderel.muslimline;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.melderel.muslimline.Entity.UserInfo;
import com.melderel.muslimline.UserManagement.UserManagementPanelActivity;
import com.melderel.muslimline.ParyTime.remind.TimeReceiver;
import com.melderel.muslimline.download.DownloadManager;
import com.melderel.muslimline.setting.AboutActivity;
import com.melderel.muslimline.setting.SettingsActivity;
import com.melderel.muslimline.setting.UpdateDialog;
import com.melderel.muslimline.util.CrashHandler;
import com.melderel.muslimline.util.PreferenceStore;
import com.melderel.muslimline.util.Settings;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static com.melderel.muslimline.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's jobs (guide, avatar, menu, update checks, install report, language change)
 * and the process start, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        AppSingletons.reset(app);
        // With FirstStart false the two guide pages stay hidden; only the guide test sets it back
        // to true before building the screen.
        PreferenceStore.getInstance(app).putBoolean("FirstStart", false);
        // Stamping the last check as now keeps the once-a-day silent update check quiet in tests
        // that are not about it; the key must stay spelled exactly as the app reads it.
        PreferenceStore.getInstance(app).putLong("KEY_CHACK_VERSION_TIME_LAST", System.currentTimeMillis());
    }

    /**
     * setup() runs create, start, postCreate, resume and visible, so the returned screen is
     * resumed with its views attached; each call builds a new instance over the same preferences.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The guide page takes touches on guide_touch_rl, not on the button itself, so the tap is sent
     * there at a point just inside the understand button's on-screen corner.
     */
    private static void tapGuide(View page) {
        View touch = page.findViewById(R.id.guide_touch_rl);
        int[] at = new int[2];
        page.findViewById(R.id.guide_understand_bt).getLocationOnScreen(at);
        long now = SystemClock.uptimeMillis();
        touch.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 2, at[1] + 2, 0));
        // The UP comes 50 ms after the DOWN and one pixel further, still inside the button, so the
        // pair reads as a single tap.
        touch.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] + 3, at[1] + 3, 0));
    }

    /**
     * Clicking title_setting shows a PopupWindow; Robolectric records the latest popup on the
     * application shadow, and it is returned only after asserting it is showing so callers can
     * click its buttons.
     */
    private static PopupWindow openMenu(MainActivity main) {
        main.findViewById(R.id.title_setting).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    /**
     * A poll condition for await that holds once exactly count UpdateDialogs have been shown; an
     * extra dialog would keep it false.
     */
    private static Callable<Boolean> updateDialogShown(final int count) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return updateDialogs() == count;
            }
        };
    }

    /**
     * Counts only UpdateDialogs among every dialog Robolectric recorded as shown; other dialog
     * types are ignored.
     */
    private static int updateDialogs() {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            count += dialog instanceof UpdateDialog ? 1 : 0;
        }
        return count;
    }

    @Test
    public void processStartSchedulesReminderBindsAudioServiceAndCatchesCrashes() {
        // Running the main looper lets posted startup work finish before the service, crash
        // handler and alarm are checked.
        ShadowLooper.idleMainLooper();
        MuslinApplication application = (MuslinApplication) app;
        assertNotNull(application.localService);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // The reminder repeats every 30 s (30 × 1000 ms) as RTC_WAKEUP; its PendingIntent's saved
        // intent must name TimeReceiver.
        assertEquals(30 * 1000, alarm.interval);
        assertEquals(TimeReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void firstStartGuideTakesTwoTapsAndShowsOnlyOnce() {
        PreferenceStore.getInstance(app).putBoolean("FirstStart", true);
        MainActivity main = start();
        assertEquals(View.VISIBLE, main.userGuideLayout.getVisibility());
        // The first tap hides page one and shows page two in its place.
        tapGuide(main.userGuideLayout);
        assertEquals(View.GONE, main.userGuideLayout.getVisibility());
        assertEquals(View.VISIBLE, main.userGuide1Layout.getVisibility());
        // Idling before the second tap lets anything posted by the first page's hide run before
        // page two takes a touch.
        ShadowLooper.idleMainLooper();
        tapGuide(main.userGuide1Layout);
        assertEquals(View.GONE, main.userGuide1Layout.getVisibility());

        // A second screen over the same preferences shows neither page, which proves finishing the
        // guide stored FirstStart as false.
        MainActivity again = start();
        assertEquals(View.GONE, again.userGuideLayout.getVisibility());
        assertEquals(View.GONE, again.userGuide1Layout.getVisibility());
    }

    @Test
    public void avatarOpensUserPanelAndMenuOpensSettingsAndAbout() {
        MainActivity main = start();
        // The title bar's back-button slot holds the avatar; clicking it opens the user panel.
        main.getBackButton().performClick();
        assertEquals(UserManagementPanelActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        openMenu(main).getContentView().findViewById(R.id.main_setting_btn).performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The menu closes 100 ms after a tap, so the clock is moved on before the menu is opened
        // again.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        PopupWindow popup = openMenu(main);
        popup.getContentView().findViewById(R.id.main_about_btn).performClick();
        assertEquals(AboutActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // After the about tap and another 100 ms, the same popup instance is no longer showing.
        assertFalse(popup.isShowing());
    }

    @Test
    public void menuSharesTheServersDownloadLinkAndChecksForUpdates() throws Exception {
        MainActivity main = start();
        openMenu(main).getContentView().findViewById(R.id.main_share_btn).performClick();
        final MainActivity shown = main;
        // The share text carries the server's download link, so the chooser is started only once
        // the reply is in and must be awaited.
        await("share chooser", new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(shown).peekNextStartedActivity() != null;
            }
        });
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT; its text must end with the
        // download path and channel query.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/download?channel=GLX_IRAN_OL"));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the menu closes 100 ms after a tap

        openMenu(main).getContentView().findViewById(R.id.main_upgrade_btn).performClick();
        // A manual check must end in exactly one UpdateDialog from the test server's version
        // reply.
        await("update dialog", updateDialogShown(1));
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
    }

    @Test
    public void silentUpdateCheckRunsAtMostOnceADay() throws Exception {
        PreferenceStore store = PreferenceStore.getInstance(app);
        store.putLong("KEY_CHACK_VERSION_TIME_LAST", 0);
        start();
        // the check runs 500 ms after the screen is built; the first one only records the time, no request
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(store.getLong("KEY_CHACK_VERSION_TIME_LAST", 0) > 0);
        assertEquals(0, updateDialogs());

        // Two days back is 2 × 24 × 3600 × 1000 = 172,800,000 ms, past the one-day limit, so this
        // start does send the request and the dialog appears.
        store.putLong("KEY_CHACK_VERSION_TIME_LAST", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
        start();
        await("silent update dialog", updateDialogShown(1));
        // The stored time is refreshed to within the last minute once the request has gone out.
        assertTrue(System.currentTimeMillis() - store.getLong("KEY_CHACK_VERSION_TIME_LAST", 0) < 60 * 1000L);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void installReportBringsTheServersLogoForTheNextSplash() throws Exception {
        // External storage is marked mounted before the logo file path is used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Logo "1" recorded and its file deleted, so the first splash must fall back to
        // R.drawable.logo.
        Settings.setCurrentLogo("1");
        final File logo = new File(DownloadManager.getInstance().logoFile);
        logo.delete();
        // Without a downloaded logo the splash shows the bundled one.
        LogoActivity splash = Robolectric.buildActivity(LogoActivity.class).setup().get();
        android.widget.ImageView shown = (android.widget.ImageView) splash.findViewById(R.id.iv_logo);
        assertEquals(R.drawable.logo, shadowOf(shown.getDrawable()).getCreatedFromResId());
        // Starting the main screen sends the install report; its reply leads to logo "2" being
        // recorded and the file written, which the await polls for.
        start();
        await("logo 2 downloaded", new Callable<Boolean>() {
            public Boolean call() {
                return "2".equals(Settings.getCurrentLogo()) && logo.length() > 0;
            }
        });
        // the next start's splash shows the downloaded logo, 96 px wide (the bundled one is 192; NATIVE decodes files)
        splash = Robolectric.buildActivity(LogoActivity.class).setup().get();
        shown = (android.widget.ImageView) splash.findViewById(R.id.iv_logo);
        assertEquals(96, shown.getDrawable().getIntrinsicWidth());
    }

    /** Job 3f: with a token, onResume shows the user's avatar (a full URL for Facebook users, else a resource id). */
    @Test
    public void resumeShowsTheLoggedInUsersAvatar() throws Exception {
        // Clearing the memory cache makes cached() see only images loaded during this test.
        ImageLoader.getInstance().clearMemoryCache();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = controller.get();
        // With no saved token the avatar is the default_user drawable.
        assertEquals(R.drawable.default_user, shadowOf(main.getBackButton().getDrawable()).getCreatedFromResId());
        Callable<Boolean> avatarShown = new Callable<Boolean>() {
            public Boolean call() {
                return main.getBackButton().getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable;
            }
        };

        UserInfo user = new UserInfo();
        user.setUserName("amina");
        user.setToken("token-amina");
        user.setHeadIcon("avatar1");
        Settings.saveUserInfo(user);
        // Pausing and resuming re-runs onResume, which reads the just-saved user and, not being a
        // Facebook user, loads the head icon through the server's download address.
        controller.pause().resume();
        await("avatar", avatarShown);
        // The loaded bitmap sits in the image loader's memory cache under the download address
        // built from the icon name.
        assertTrue(cached("http://news.host.example/app/fileDownlaod/download?uri=avatar1"));

        // logged out: the default picture again
        Settings.saveUserInfo(new UserInfo());
        // An empty UserInfo has no token, so onResume sets the default picture at once and no
        // await is needed.
        controller.pause().resume();
        assertEquals(R.drawable.default_user, shadowOf(main.getBackButton().getDrawable()).getCreatedFromResId());

        String facebook = "http://downloads.example:8001/Public/res/media/news1.png";
        // For a Facebook user the head icon is used as the image address as it stands.
        user.setComefrom("facebook");
        user.setHeadIcon(facebook);
        Settings.saveUserInfo(user);
        controller.pause().resume();
        await("facebook avatar", avatarShown);
        assertTrue(cached(facebook));
    }

    /**
     * True when the memory cache holds a bitmap of any size for the URI, since cache keys combine
     * the URI with a size.
     */
    private static boolean cached(String uri) {
        return !MemoryCacheUtils.findCachedBitmapsForImageUri(uri, ImageLoader.getInstance().getMemoryCache()).isEmpty();
    }

    @Test
    public void languageChangeClosesTheOpenScreens() {
        MainActivity main = start();
        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        // Idling delivers the locale broadcast so the screen can react by finishing.
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
    }
}
