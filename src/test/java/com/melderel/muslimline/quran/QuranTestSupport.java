package com.melderel.muslimline.quran;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.melderel.muslimline.AppSingletons;
import com.melderel.muslimline.MuslinApplication;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Shared set-up of the Quran tests: each test gets a fresh application, so the app's singletons
 * made by an earlier test are pointed at this one; external storage is mounted.
 */
public final class QuranTestSupport {

    private QuranTestSupport() {
    }

    public static MuslinApplication setUp() throws Exception {
        // Mounted before the reset so that anything reading the storage state during the reset
        // sees it available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MuslinApplication app = (MuslinApplication) RuntimeEnvironment.getApplication();
        AppSingletons.reset(app);
        // Runs the work the reset posted to the main looper, so each test starts settled.
        idle(0);
        return app;
    }

    /** Runs the main looper's due work, then what falls due within the next millis. */
    public static void idle(long millis) {
        // Work already due runs first. With millis 0, nothing later than now runs.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Writes a small file at the given path that the shadow player plays for the given millis. */
    public static String audioFile(String path, int millis) throws Exception {
        File file = new File(path);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // One byte is enough, since the shadow player plays for the duration registered below, not
        // from the file's content.
        out.write(new byte[] {1});
        out.close();
        playable(path, millis);
        return path;
    }

    public static void playable(String path, int millis) {
        // The second argument is the preparation delay. At 0, the file is prepared at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(millis, 0));
    }
}
