/*
 * Exercises the prayer-time screen, its reminder receiver, its clock helpers and the per-prayer
 * sound picker under Robolectric. Each test starts from the state place() builds: application
 * singletons reset, external storage mounted, and a fixed place, zone and Dhuhr adjustment loaded
 * into Settings, so times computed through PrayTimeParams match what the screen shows. Screen
 * tests build PrayTimeActivity, idle the main looper so posted work runs, and then reach the
 * pager's current page to read its list rows. Reminder and boot tests drive TimeReceiver and
 * broadcasts directly and read notifications and alarms back from Robolectric shadows. The
 * download test relies on the local server that TestServer launches and routes the app's traffic
 * to.
 */
package com.melderel.muslimline.ParyTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melderel.muslimline.ParyTime.PrayTimeMedia.MediaSettingActivity;
import com.melderel.muslimline.ParyTime.remind.TimeReceiver;
import com.melderel.muslimline.R;
import com.melderel.muslimline.setting.SettingsActivity;
import com.melderel.muslimline.util.Settings;

import com.melderel.muslimline.download.DownloadManager;
import com.melderel.muslimline.mediaplay.MediaPlayService;
import com.melderel.muslimline.mediaplay.MediaServiceClient;
import com.melderel.muslimline.util.PreferenceStore;
import com.melderel.muslimline.view.CircleProgressBar;
import com.melderel.muslimline.AppSingletons;
import com.melderel.muslimline.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class PrayTimeTest {

    private Application app;

    /**
     * Runs before every test. loadAllPrayerSettings comes last so that it reads the location, zone
     * and Dhuhr adjustment set just above; 60 is also the baseline adjustment that dhuhrNow starts
     * from.
     */
    @Before
    public void place() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppSingletons.reset(app);
        // The sound picker and download tests below work with folders on external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Settings.setLat("35.6892");
        Settings.setLng("51.3890");
        Settings.setCityName("Tehran");
        Settings.setTimeZoneId("Asia/Tehran");
        Settings.setDhuhrTime(60);
        Settings.loadAllPrayerSettings();
    }

    /**
     * setup() takes the activity through create, start and resume. Idling the looper afterwards
     * runs what those steps posted, such as fragment transactions, so the pager fragment and its
     * pages exist when the caller looks for them.
     */
    private PrayTimeActivity openScreen() {
        ActivityController<PrayTimeActivity> controller = Robolectric.buildActivity(PrayTimeActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /**
     * Returns null if no fragment with that tag has been added, so it is only useful after
     * openScreen. The fragment's root view is the ViewPager.
     */
    private static PrayTimeFragment pages(PrayTimeActivity activity) {
        return (PrayTimeFragment) activity.getSupportFragmentManager().findFragmentByTag(PrayTimeFragment.TAG);
    }

    /**
     * Asks the adapter for the page at the pager's current item and takes that page's root view as
     * the list of one day's times. After openScreen this is today's page, as the first test
     * checks.
     */
    private static ListView todayList(PrayTimeActivity activity) {
        ViewPager pager = (ViewPager) pages(activity).getView();
        PrayTimeViewFragment page = (PrayTimeViewFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return (ListView) page.getView();
    }

    @Test
    public void screenShowsPlaceAndTodaysSixTimes() {
        PrayTimeActivity activity = openScreen();
        assertEquals("Tehran", ((TextView) activity.findViewById(R.id.pray_time_location_tv)).getText().toString());
        PrayTimeFragment fragment = pages(activity);
        // The pager opens on the fragment's todayPosition, not on item 0, so earlier days remain
        // reachable by swiping back.
        assertEquals(fragment.todayPosition, ((ViewPager) fragment.getView()).getCurrentItem());
        ListView list = todayList(activity);
        // Times for the current date come straight from PrayTimeParams, giving the test the same
        // source the row texts should come from.
        List<String> times = PrayTimeParams.getPrayerTimes(new Date());
        // One row for each of the six daily times; row 2 is then checked for both its name and its
        // time.
        assertEquals(6, list.getCount());
        View row = list.getAdapter().getView(2, null, list);
        assertEquals(Settings.getPrayerNames()[2], ((TextView) row.findViewById(R.id.pray_time_name)).getText().toString());
        assertEquals(times.get(2), ((TextView) row.findViewById(R.id.pray_time_time)).getText().toString());
    }

    @Test
    public void swipingToTheNextPageShowsTomorrowsDate() {
        PrayTimeActivity activity = openScreen();
        TextView date = (TextView) activity.findViewById(R.id.pray_time_date_tv);
        String today = date.getText().toString();
        ViewPager pager = (ViewPager) pages(activity).getView();
        // The page settles as after a swipe: the scroll ends and the pager goes idle.
        pager.setCurrentItem(pager.getCurrentItem() + 1, true);
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        // Called twice. The first call, made after the two seconds of looper time, advances the
        // scroller to its end. The second finds the scroller finished and completes the scroll,
        // which is when the pager settles and reports the new page.
        pager.computeScroll();
        pager.computeScroll();
        ShadowLooper.idleMainLooper();
        // Builds tomorrow's date in the Islamic calendar through Joda-Time, in English digits.
        // Because the check uses endsWith, the label may carry other text before the date.
        String expected = new org.joda.time.DateTime(new Date(), org.joda.time.chrono.IslamicChronology.getInstance())
                .plusDays(1).toString("dd/MM/YYYY", java.util.Locale.ENGLISH);
        assertTrue(date.getText().toString(), date.getText().toString().endsWith(expected));
        // Also confirms the label really changed, so a label that already ended with this text
        // would not let the test pass.
        assertFalse(today.equals(date.getText().toString()));
    }

    @Test
    public void refreshActionAndNewPlaceRebuildThePages() {
        PrayTimeActivity activity = openScreen();
        PrayTimeFragment first = pages(activity);
        // The activity answers this action by replacing its pager fragment. A different instance
        // under the same tag shows that the pages were rebuilt.
        app.sendBroadcast(new Intent("REFRESH_ACTION"));
        ShadowLooper.idleMainLooper();
        PrayTimeFragment second = pages(activity);
        assertNotSame(first, second);

        Settings.setCityName("Cairo");
        // Calls the place-chosen callback as the place dialog would. The city is set beforehand so
        // the location label can be checked for the new name.
        new DialogCallbackListener(new OpenDialogClickListener(activity)).onPlaceSelected();
        ShadowLooper.idleMainLooper();
        assertEquals("Cairo", ((TextView) activity.findViewById(R.id.pray_time_location_tv)).getText().toString());
        assertNotSame(second, pages(activity));
    }

    @Test
    public void settingsButtonAndRowsOpenTheirScreens() {
        PrayTimeActivity activity = openScreen();
        activity.findViewById(R.id.title_setting).performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ListView list = todayList(activity);
        // Row 3 of today's list opens the sound picker, and the clicked position travels in the
        // "pos" extra.
        list.performItemClick(null, 3, 3);
        Intent media = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaSettingActivity.class.getName(), media.getComponent().getClassName());
        // The default of -1 makes the check fail if the extra is missing.
        assertEquals(3, media.getIntExtra("pos", -1));

        // Coming back from the sound choice rebuilds the pages so the bells follow it.
        PrayTimeFragment before = pages(activity);
        // A result code of 0 is RESULT_CANCELED, so the pages are rebuilt even when the picker
        // reports no change.
        shadowOf(activity).receiveResult(media, 0, null);
        ShadowLooper.idleMainLooper();
        assertNotSame(before, pages(activity));
    }

    @Test
    public void mutedPrayerShowsTheMutedBell() {
        // Faction 1 mutes Sunrise (index 1) by default; the others ring.
        app.getSharedPreferences("PREFERENCE_HIMUSILIN", Context.MODE_PRIVATE).edit().clear().commit();
        Settings.setFaction(1);
        ListView list = todayList(openScreen());
        android.widget.ImageView bell1 = (android.widget.ImageView) list.getAdapter().getView(1, null, list).findViewById(R.id.pray_time_bell);
        android.widget.ImageView bell2 = (android.widget.ImageView) list.getAdapter().getView(2, null, list).findViewById(R.id.pray_time_bell);
        // getCreatedFromResId tells which drawable resource each bell image was loaded from.
        assertEquals(R.drawable.prayer_remind_off, shadowOf(bell1.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.prayer_remind_on, shadowOf(bell2.getDrawable()).getCreatedFromResId());
    }

    /** Moves Dhuhr onto the current minute with its adjustment, as the settings screen would. */
    private void dhuhrNow() {
        // Resetting to the baseline first means times.get(2) is computed with an adjustment of 60,
        // which the last line then shifts from.
        Settings.setDhuhrTime(60);
        List<String> times = PrayTimeParams.getPrayerTimesFromContext(new Date(), app);
        Calendar now = Calendar.getInstance(Settings.getTimeZone());
        // Minutes since midnight in the place's zone, the same scale PrayTimeHelper.toMinutes
        // gives the time strings.
        int minuteNow = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        // Adds the gap between now and the computed Dhuhr to the baseline. Example: Dhuhr at 12:10
        // (730) and now 14:25 (865) gives 60 + 865 - 730 = 195, which moves Dhuhr 135 minutes
        // later, onto the current minute.
        Settings.setDhuhrTime(60 + minuteNow - PrayTimeHelper.toMinutes(times.get(2)));
    }

    @Test
    public void reminderAtPrayerTimeNotifiesOnceAndCloseCancels() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        TimeReceiver receiver = new TimeReceiver();
        // The receiver's own serviceAction is what the repeating alarm delivers, so this call acts
        // as one alarm tick.
        Intent alarm = new Intent(app, TimeReceiver.class).setAction(receiver.serviceAction);
        dhuhrNow();
        receiver.onReceive(app, alarm);
        Notification notification = shadowOf(manager).getNotification(0);
        if (notification == null) {
            // The minute turned between setting Dhuhr and the alarm: set it again.
            dhuhrNow();
            receiver.onReceive(app, alarm);
            notification = shadowOf(manager).getNotification(0);
        }
        assertNotNull(notification);
        // Tapping the notification opens the prayer-time screen.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PrayTimeActivity.class.getName(), open.getComponent().getClassName());

        // The alarm repeats within the minute: the same prayer is not announced again.
        manager.cancel(0);
        // Notification 0 was cancelled just before, so a second announcement of the same prayer
        // would show up here as a new one.
        receiver.onReceive(app, alarm);
        assertNull(shadowOf(manager).getNotification(0));

        // The notification is shown again so that the "CLICK" action has something to remove.
        manager.notify(0, notification);
        receiver.onReceive(app, new Intent(app, TimeReceiver.class).setAction("CLICK"));
        assertNull(shadowOf(manager).getNotification(0));
    }

    @Test
    public void bootArmsTheReminderAlarmAndLocaleChangeAlsoInitsDownloads() {
        // The logo file is deleted before its folder because File.delete does not remove a folder
        // that still has files in it. With both gone, the folder checks below show which broadcast
        // creates it.
        File logoDir = new File(DownloadManager.logoDir);
        new File(DownloadManager.logoFile).delete();
        logoDir.delete();
        // setPackage makes the broadcast explicit, so it reaches this app's manifest receivers.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm scheduled = alarms.getNextScheduledAlarm();
        // Boot arms a repeating alarm with a 30-second interval.
        assertEquals(30 * 1000L, scheduled.interval);
        Intent fired = shadowOf(scheduled.operation).getSavedIntent();
        assertEquals(TimeReceiver.class.getName(), fired.getComponent().getClassName());
        assertEquals("com.melderel.service.RemindService", fired.getAction());
        // Boot alone does not create the download folders.
        assertFalse(logoDir.exists());

        ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancel(scheduled.operation);
        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED).setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertNotNull(alarms.getNextScheduledAlarm());
        assertTrue("init() creates the download folders", logoDir.isDirectory());
    }

    @Test
    public void clockRulesWrapPastTimesAndReadTwelveHourText() {
        // Settings uses UTC so that the helpers read 13:00 on the fixed date the same way the
        // calendar does.
        Settings.setTimeZoneId("UTC");
        Calendar one = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        one.clear();
        one.set(2024, Calendar.JANUARY, 1, 13, 0);
        Date at13 = one.getTime();
        long hour = 3600 * 1000L;
        // "12:30 AM" next falls at 00:30 on the following day: 13:00 to 24:00 is 11 hours, plus 30
        // minutes.
        assertEquals(11 * hour + hour / 2, PrayTimeHelper.millisUntil(at13, "12:30 AM"));
        // The time of the instant itself is a whole day away, never zero.
        assertEquals(24 * hour, PrayTimeHelper.millisUntil(at13, "01:00 PM"));
        // Twenty-four-hour text is accepted too: 13:00 to 15:00 is 2 hours.
        assertEquals(2 * hour, PrayTimeHelper.millisUntil(at13, "15:00"));

        List<String> times = Arrays.asList("05:00", "06:30", "12:00", "15:30", "18:00", "19:30");
        // The period for index 0 runs from 05:00 to the next entry, 06:30, which is 90 minutes.
        assertEquals(90 * 60 * 1000L, PrayTimeHelper.periodMillis(0, times).longValue());
        // After Isha the period is the night: 19:30 to 05:00.
        assertEquals(9 * hour + hour / 2, PrayTimeHelper.periodMillis(5, times).longValue());
        // Equal placeholder times ("00:00" at high latitudes) still give a period.
        assertTrue(PrayTimeHelper.periodMillis(0, Arrays.asList("00:00", "00:00", "12:00")) > 0);
    }

    @Test
    public void currentIndexIsTheLastTimeNotAfterNow() {
        // The place's zone is chosen so that it is now about noon there: a minute before and two after stay in the day.
        long now = new Date().getTime();
        // Takes the UTC hour of the day from epoch milliseconds. The offset is then picked to make
        // the local hour 12: for example, UTC hour 20 gives -8 and the zone "GMT-8".
        int utcHour = (int) (now / 3600000L % 24);
        int offset = 12 - utcHour;
        Settings.setTimeZoneId("GMT" + (offset < 0 ? "-" : "+") + Math.abs(offset));
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.ENGLISH);
        format.setTimeZone(Settings.getTimeZone());
        // One minute before now and two minutes after, both formatted in the place's zone.
        String past = format.format(new Date(now - 60 * 1000L));
        String future = format.format(new Date(now + 2 * 60 * 1000L));
        // Both times must sit near noon, so neither has wrapped into another day.
        assertTrue(past + " " + future, past.startsWith("11:") || past.startsWith("12:"));
        // Index 0 is the last entry not after now. When no entry has arrived yet the result is -1.
        assertEquals(0, PrayTimeHelper.findCurrentIndex(Arrays.asList(past, future)));
        assertEquals(-1, PrayTimeHelper.findCurrentIndex(Arrays.asList(future, future)));
    }

    /**
     * The faction is set before the activity is built so the picker reads it, and "pos" selects
     * which prayer is being edited.
     */
    private MediaSettingActivity soundChoice(int faction, int prayer) {
        Settings.setFaction(faction);
        Intent intent = new Intent(app, MediaSettingActivity.class).putExtra("pos", prayer);
        MediaSettingActivity activity = Robolectric.buildActivity(MediaSettingActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * The preference key joins faction and prayer, so faction 1 and prayer 2 give "12". A missing
     * key is passed on as an empty string, which the tests then read back as "default".
     */
    private String savedSound(int faction, int prayer) {
        String saved = app.getSharedPreferences("PREFERENCE_HIMUSILIN", Context.MODE_PRIVATE)
                .getString(faction + "" + prayer, "");
        return MediaSettingActivity.loadPrayTimeEntity(saved, prayer).soundPath;
    }

    @Test
    public void mutingAPrayerIsSavedForIt() {
        MediaSettingActivity activity = soundChoice(1, 2);
        ListView list = (ListView) activity.findViewById(R.id.mediaSettingListView);
        // Faction 1's picker lists 13 rows, and row 0 is the mute choice.
        assertEquals(13, list.getCount());
        assertEquals("default", savedSound(1, 2));
        list.performItemClick(null, 0, 0);
        assertEquals("mute", savedSound(1, 2));
        // The choice is saved only under its own prayer; prayer 3 keeps its default.
        assertEquals("default", savedSound(1, 3));
    }

    /** The bundled adhan previews through MediaPlayService, which pauses for an incoming call. */
    @Test
    public void bundledAdhanPreviewsAndPausesForACall() {
        // Every data source reports a 60-second duration with no preparation delay, so the shadow
        // player can prepare and start playing.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(60000, 0);
            }
        });
        MediaSettingActivity activity = soundChoice(0, 0);
        ListView list = (ListView) activity.findViewById(R.id.mediaSettingListView);
        // Row 2 for faction 0 is a bundled file, so choosing it saves it and starts a preview
        // without any download.
        list.performItemClick(null, 2, 2);
        ShadowLooper.idleMainLooper();
        assertEquals("aghati.mp3", savedSound(0, 0));
        MediaPlayService service = MediaServiceClient.getInstance(app).service;
        assertTrue(service.isPlaying());

        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Putting the phone into the ringing state must pause the preview at once.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        assertFalse(service.isPlaying());

        // Another app takes the audio focus for good: the preview pauses.
        list.performItemClick(null, 2, 2);
        ShadowLooper.idleMainLooper();
        assertTrue(service.isPlaying());
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Delivers a permanent focus loss to the listener the service last registered.
        shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(service.isPlaying());
    }

    /** A Sunni adhan not on the device downloads with progress, then plays and is saved. */
    @Test
    public void missingAdhanDownloadsThenIsChosen() throws Exception {
        // The download below must reach the local server through the proxy settings that start()
        // applies.
        TestServer.start();
        MediaSettingActivity activity = soundChoice(1, 4);
        File file = new File(DownloadManager.soundDir + "adhan_makkah.mp3");
        // Deleting the file makes row 9 a sound that is not on the device, so clicking it starts a
        // download instead of choosing it.
        file.delete();
        ListView list = (ListView) activity.findViewById(R.id.mediaSettingListView);
        list.performItemClick(null, 9, 9);
        // On mobile data the download is confirmed first.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_download).performClick();
        CircleProgressBar progress = (CircleProgressBar) list.getAdapter().getView(9, null, list)
                .findViewById(R.id.downloadProgress);
        // The row shows 5 right after the confirmation, before await lets any download reply
        // through.
        assertEquals(5, progress.getProgress());
        // The download finishes on other threads. Its stored path appears once the file has been
        // saved.
        TestServer.await("adhan saved", new Callable<Boolean>() {
            public Boolean call() {
                return !PreferenceStore.getInstance(app).getString("KEY_SOUND_ADHAN_MAKKAH_PATH", "").isEmpty();
            }
        });
        assertTrue(file.length() > 0);
        // Both paths go through File so that differences in how they are written do not break the
        // comparison.
        assertEquals(file.getPath(), new File(PreferenceStore.getInstance(app).getString("KEY_SOUND_ADHAN_MAKKAH_PATH", "")).getPath());

        // Now that the file is present, the same row is chosen, and its full path is saved for the
        // prayer.
        list.performItemClick(null, 9, 9);
        assertEquals(DownloadManager.soundDir + "adhan_makkah.mp3", savedSound(1, 4));
    }
}
