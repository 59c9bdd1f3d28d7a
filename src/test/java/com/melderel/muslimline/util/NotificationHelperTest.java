/*
 * Posts notifications through NotificationHelper and inspects them with Robolectric's notification
 * and audio shadows. A media notification has to stay in the shade and open ReadActivity with
 * NOTIFICATIONJUMP set. A prayer notification with the ringer silent creates no player while
 * silent mode is 1 and does create one once it is 0.
 */
package com.melderel.muslimline.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.melderel.muslimline.ParyTime.PrayTimeActivity;
import com.melderel.muslimline.R;
import com.melderel.muslimline.quran.ReadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    /**
     * Both fields are built per test from Robolectric's application, so each test sees a fresh
     * notification manager.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager manager =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void mediaNotificationStaysAndOpensTheReader() {
        NotificationHelper.buildMediaNotification("Al-Fatiha", "Alafasy", R.drawable.media_icon);
        // The media notification is expected under id 99; getNotification returns null if nothing
        // was posted there, which would fail on the next line.
        Notification notification = shadowOf(manager).getNotification(99);
        // Compared with equals, not a bit test, so FLAG_NO_CLEAR has to be the only flag set.
        assertEquals(Notification.FLAG_NO_CLEAR, notification.flags);
        // getSavedIntent reads the intent wrapped in the notification's PendingIntent, which
        // Robolectric records instead of sending.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ReadActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("NOTIFICATIONJUMP", false));
    }

    @Test
    public void prayerNotificationHonoursSilentMode() {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // The player is static and outlives a single test, so it is cleared before the checks and
        // again at the end.
        NotificationHelper.player = null;
        Settings.setSilentMode(1);
        // With the ringer silent and silent mode 1, the notification creates no player.
        NotificationHelper.showPrayerNotification("Fajr", R.drawable.media_icon, 3, "aghati.mp3", context,
                PrayTimeActivity.class);
        assertNull(NotificationHelper.player);

        Settings.setSilentMode(0);
        NotificationHelper.showPrayerNotification("Fajr", R.drawable.media_icon, 3, "aghati.mp3", context,
                PrayTimeActivity.class);
        // With silent mode 0, the same call on a silent ringer does create a player.
        assertNotNull(NotificationHelper.player);
        NotificationHelper.player = null;
    }
}
