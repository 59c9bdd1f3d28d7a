/*
 * Runs real downloads through DownloadManager against the file host that TestServer serves, with a
 * Listener subclass that records success or error. Before each test, external storage is reported
 * as mounted and the parent of rootDir is created. The third test unmounts the storage to check
 * that download refuses to start. The first int argument picks the folder: after type 0 the file
 * is read back under quranDir, and after type 1 it is looked for under soundDir.
 */
package com.melderel.muslimline.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.TextView;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.melderel.muslimline.R;
import com.melderel.muslimline.TestServer;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** File downloads of DownloadManager from the server stand-in's file host. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // rootDir's parent must exist on the mounted storage before any download writes under it.
        new File(DownloadManager.rootDir).getParentFile().mkdirs();
    }

    /** Records how a download ended. */
    static final class Outcome extends Listener<Void> implements Callable<Boolean> {
        /**
         * Both flags stay false until the download ends one way or the other.
         */
        boolean succeeded;
        boolean failed;

        @Override
        public void onSuccess(Void response) {
            succeeded = true;
        }

        @Override
        public void onError(NetroidError error) {
            failed = true;
        }

        @Override
        public Boolean call() {
            // Either ending stops the wait in TestServer.await.
            return succeeded || failed;
        }
    }

    @Test
    public void quranVerseNameWithSpacesIsEncoded() throws Exception {
        Outcome outcome = new Outcome();
        // The path holds a space; success plus a non-empty file at the unencoded path shows the
        // request was encoded and the file was written where the caller expects it.
        DownloadManager.getInstance().download(0, "Shahriar Parhizgar_v2/1/001001.mp3", outcome);
        TestServer.await("download", outcome);
        assertTrue(outcome.succeeded);
        assertTrue(new File(DownloadManager.quranDir + "Shahriar Parhizgar_v2/1/001001.mp3").length() > 0);
    }

    @Test
    public void missingFileFailsAndLeavesNoFile() throws Exception {
        Outcome outcome = new Outcome();
        DownloadManager.getInstance().download(1, "no_such_adhan.mp3", outcome);
        TestServer.await("download", outcome);
        assertTrue(outcome.failed);
        // An error leaves no partial file at the target path.
        assertFalse(new File(DownloadManager.soundDir + "no_such_adhan.mp3").exists());
    }

    @Test
    public void withoutStorageNothingStartsAndTheUserIsTold() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // Without mounted storage download returns null and starts nothing, so no await is needed
        // before checking the toast.
        assertNull(DownloadManager.getInstance().download(2, "en_basic.sql.zip", new Outcome()));
        // The toast's view is read as a TextView to compare its text with the string resource.
        TextView shown = (TextView) ShadowToast.getLatestToast().getView();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_sd_none), shown.getText().toString());
    }
}
