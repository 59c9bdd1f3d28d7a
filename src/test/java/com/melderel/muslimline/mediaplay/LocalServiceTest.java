/*
 * Drives the recitation service of the application built by QuranTestSupport.setUp, whose
 * localService is already bound. audioFile writes aya files of a chosen length, and idle is called
 * with a time in milliseconds so the service can finish a file and move on. The player's shadow
 * data source then shows which file is current, while broadcasts, headset intents, a shadowed call
 * state and onDestroy exercise the controls.
 */
package com.melderel.muslimline.mediaplay;

import static com.melderel.muslimline.quran.QuranTestSupport.audioFile;
import static com.melderel.muslimline.quran.QuranTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.melderel.muslimline.Entity.Quran;
import com.melderel.muslimline.MuslinApplication;
import com.melderel.muslimline.R;
import com.melderel.muslimline.database.QuranDatabase;
import com.melderel.muslimline.download.DownloadManager;
import com.melderel.muslimline.quran.QuranTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.util.DataSource;

import java.util.Vector;

/** The recitation service: which file each aya plays, moving on, and the controls that pause it. */
@RunWith(RobolectricTestRunner.class)
public class LocalServiceTest {
    private MuslinApplication app;
    private LocalService service;

    @Before
    public void setUp() throws Exception {
        app = QuranTestSupport.setUp();
        service = app.localService;
        assertNotNull("LocalService is bound at start", service);
    }

    /** The aya's file for the default reader, 100 ms long. */
    private static String file(int sura, int aya) throws Exception {
        // The path pads sura and aya to three digits inside the sura folder: sura 113, aya 5 gives
        // Alafasy_v2/113/113005.mp3, and sura 1, aya 1 gives Alafasy_v2/1/001001.mp3.
        return audioFile(DownloadManager.quranDir + String.format("Alafasy_v2/%d/%03d%03d.mp3", sura, sura, aya), 100);
    }

    private void assertPlaying(String path) {
        assertTrue(service.isPlaying());
        // Comparing the data source as well as isPlaying catches a player still running the
        // previous file.
        assertEquals(DataSource.toDataSource(path), shadowOf(service.player).getDataSource());
    }

    private static Quran aya(int sura, int aya) {
        Quran q = new Quran();
        q.setSura(sura);
        q.setAya(aya);
        return q;
    }

    @Test
    public void movingOnPlaysEveryAyaIntoTheNextSura() throws Exception {
        String last113 = file(113, 5);
        // Past 113:5 the service plays 1:1 once and then the six ayas of sura 114, each file 100
        // ms long.
        String[] expected = {file(1, 1), file(114, 1), file(114, 2), file(114, 3), file(114, 4), file(114, 5), file(114, 6)};
        Vector<Quran> sura113 = QuranDatabase.getInstance().getVerses(113);
        // A placeholder aya 0 at index 0 makes list positions equal aya numbers, so start index 5
        // is 113:5.
        sura113.add(0, aya(113, 0));
        service.playChapter(sura113, 5, 113);
        assertPlaying(last113);
        View shown = service.notification.contentView.apply(app, null);
        assertEquals("Verse(5)", ((TextView) shown.findViewById(R.id.contentText)).getText().toString());
        for (int i = 0; i < expected.length; i++) {
            idle(100);
            assertEquals(114, service.chapterId);
            assertPlaying(expected[i]);
        }
        // After 114:6 there is no next sura, and 300 ms is well past the last file's length.
        idle(300);
        assertFalse("no sura after 114: playback pauses", service.isPlaying());
    }

    @Test
    public void sura9BeginsWithItsFirstAya() throws Exception {
        String first = file(9, 1);
        Vector<Quran> sura9 = new Vector<Quran>();
        sura9.add(aya(9, 1));
        sura9.add(aya(9, 2));
        // Unlike the sura 113 list, this one has no aya 0, and index 0 plays 9:1 directly with no
        // 1:1 before it.
        service.playChapter(sura9, 0, 9);
        assertPlaying(first);
    }

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action).setClass(app, MediaReceiver.class));
        idle(200);
    }

    @Test
    public void notificationButtonsHeadsetAndCallsControlPlayback() throws Exception {
        // Files of 60 s keep playback from ending on its own while the controls are tested.
        audioFile(DownloadManager.quranDir + "Alafasy_v2/1/001001.mp3", 60000);
        audioFile(DownloadManager.quranDir + "Alafasy_v2/1/001002.mp3", 60000);
        service.playChapter(QuranDatabase.getInstance().getVerses(1), 0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(manager).getNotification(99));

        broadcast("play_btn");
        assertFalse(service.isPlaying());
        broadcast("play_btn");
        assertTrue(service.isPlaying());
        broadcast("next_btn");
        assertEquals(1, service.verseIndex);
        broadcast("close_btn");
        assertFalse(service.isPlaying());
        // close_btn stops playback, drops the notification field and cancels notification 99.
        assertNull(service.notification);
        assertNull(shadowOf(manager).getNotification(99));

        // Resuming before each of the next checks makes a pause visible as a change from playing.
        service.setPaused(false);
        // The state extra is 1 for plugged and 0 for unplugged; only unplugging pauses.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        idle(0);
        assertTrue("plugging in changes nothing", service.isPlaying());
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        idle(0);
        assertFalse(service.isPlaying());

        service.setPaused(false);
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        idle(0);
        assertFalse(service.isPlaying());

        // Destroyed, the service takes its notification away and hears no more calls.
        assertNotNull(shadowOf(manager).getNotification(99));
        service.onDestroy();
        idle(0);
        assertNull(shadowOf(manager).getNotification(99));
        // The telephony shadow keeps the flags of the last listen call, so LISTEN_NONE shows the
        // listener was unregistered.
        assertEquals("call listener removed", PhoneStateListener.LISTEN_NONE, shadowOf(phone).getEventFlags());
    }
}
