/*
 * Exercises the Quran screens, each test with a fresh application from QuranTestSupport.setUp.
 * Activities are built directly, and navigation is checked on the intents they start, taken one by
 * one from the application's shadow. Playback tests write aya files under DownloadManager.quranDir
 * and watch the application's LocalService. Download tests start TestServer and block in
 * TestServer.await until a worker's result appears, and translation tests put zips under
 * DownloadManager.translationDir. idle is called between steps so work posted to the main thread
 * runs before the next check.
 */
package com.melderel.muslimline.quran;

import static com.melderel.muslimline.quran.QuranTestSupport.idle;
import static com.melderel.muslimline.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.melderel.muslimline.MuslinApplication;
import com.melderel.muslimline.R;
import com.melderel.muslimline.TestServer;
import com.melderel.muslimline.database.QuranDatabase;
import com.melderel.muslimline.download.DownloadManager;
import com.melderel.muslimline.mediaplay.LocalService;
import com.melderel.muslimline.mediaplay.SendAction;
import com.melderel.muslimline.util.AppUtils;
import com.melderel.muslimline.util.Settings;
import com.melderel.muslimline.view.AyaActionDialog;
import com.melderel.muslimline.view.BookmarkDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The Quran screens: sura list, bookmarks, search, reading, reciter and translation choice. */
@RunWith(RobolectricTestRunner.class)
public class QuranScreensTest {
    private MuslinApplication app;

    @Before
    public void setUp() throws Exception {
        app = QuranTestSupport.setUp();
    }

    private Intent next() {
        // Each call takes the next started activity off the shadow's queue, so intents are checked
        // in the order they were started and each only once.
        return shadowOf(app).getNextStartedActivity();
    }

    private static ReadActivity read(int sura) {
        Intent intent = new Intent().putExtra("EXTRA_SURA", sura);
        ReadActivity activity = Robolectric.buildActivity(ReadActivity.class, intent).setup().get();
        // idle(0) lets work posted during setup run before the caller reads the adapter.
        idle(0);
        return activity;
    }

    @Test
    public void suraListWithLastReadRowOpensSurasAndTabsSwitch() {
        Settings.setCurrentSura(112);
        // A saved last-read sura puts an extra row at the top of the sura list.
        Settings.setCurrentPosition(3);
        QuranActivity activity = Robolectric.buildActivity(QuranActivity.class).setup().get();
        idle(0);
        ListView list = (ListView) activity.pagerAdapter.getItem(0).getView().findViewById(R.id.sura_Listview);
        // 115 rows: the last-read row plus 114 suras, so row n from 1 up is sura n.
        assertEquals(115, list.getAdapter().getCount());

        // Row 0 reopens sura 112 at saved position 3, flagged as a bookmark jump.
        shadowOf(list).performItemClick(0);
        Intent intent = next();
        assertEquals(ReadActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(112, intent.getIntExtra("EXTRA_SURA", 0));
        assertTrue(intent.getBooleanExtra("BOOKMARKJUMP", false));
        assertEquals(3, intent.getIntExtra("scollPosition", -1));

        shadowOf(list).performItemClick(2);
        assertEquals(2, next().getIntExtra("EXTRA_SURA", 0));

        activity.findViewById(R.id.tab_bookmark).performClick();
        assertEquals(1, activity.pager.getCurrentItem());
        // title_setting opens the search screen.
        activity.findViewById(R.id.title_setting).performClick();
        assertEquals(QuranSearchActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void bookmarkListOpensTheAyaAndDeletesAfterConfirmation() throws Exception {
        // The bookmark is stored before the activity is built so the fragment's first load
        // includes it.
        QuranDatabase.getInstance().addBookmark(1, 5);
        QuranActivity activity = Robolectric.buildActivity(QuranActivity.class).setup().get();
        final BookmarkFragment fragment = (BookmarkFragment) activity.pagerAdapter.getItem(1);
        // The bookmark list loads off the main thread; the wait ends when the fragment holds one
        // bookmark, and idle then lets the adapter show it.
        await("bookmarks", new Callable<Boolean>() {
            public Boolean call() {
                return fragment.bookmarks.size() == 1;
            }
        });
        idle(0);
        assertEquals(1, fragment.listView.getAdapter().getCount());

        shadowOf(fragment.listView).performItemClick(0);
        Intent intent = next();
        assertEquals(1, intent.getIntExtra("EXTRA_SURA", 0));
        assertEquals(5, intent.getIntExtra("EXTRA_AYA", 0));

        // A long press opens BookmarkDialog; its delete removes 1:5 from the database and the
        // empty text appears.
        fragment.onItemLongClick(fragment.listView, null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BookmarkDialog);
        dialog.findViewById(R.id.delete_bookmark_tv).performClick();
        idle(0);
        assertFalse(QuranDatabase.getInstance().isBookmarked(1, 5));
        assertEquals(View.VISIBLE, fragment.emptyText.getVisibility());

        // Resumed, the fragment reloads on a worker; the list it shows changes only on the main thread.
        QuranDatabase.getInstance().addBookmark(112, 2);
        fragment.onResume();
        // Polls up to 400 times at 25 ms, about ten seconds, until the worker has queued message 0
        // on the fragment's handler; the message is queued but not yet run.
        for (int i = 0; !fragment.handler.hasMessages(0); i++) {
            assertTrue("bookmarks loaded", i < 400);
            Thread.sleep(25);
        }
        // Before idle the adapter still shows the empty list, since the update waits in the queue.
        assertEquals(0, fragment.listView.getAdapter().getCount());
        idle(0);
        assertEquals(1, fragment.listView.getAdapter().getCount());
        assertEquals(View.GONE, fragment.emptyText.getVisibility());
    }

    @Test
    public void searchFindsReferencesAndTextAndOpensTheAya() throws Exception {
        final QuranSearchActivity activity = Robolectric.buildActivity(QuranSearchActivity.class).setup().get();
        EditText input = (EditText) activity.findViewById(R.id.et_quran_search);
        // Three reference forms name one aya each; a bare sura number gives all its ayas, four for
        // sura 112.
        String[] queries = {"112:2", "112 2", "112-2", "112"};
        int[] counts = {1, 1, 1, 4};
        for (int i = 0; i < queries.length; i++) {
            // Results are cleared before each query so the wait cannot end on the previous query's
            // results.
            activity.results.clear();
            input.setText(queries[i]);
            await("results", new Callable<Boolean>() {
                public Boolean call() {
                    return activity.ready && activity.results.size() > 0;
                }
            });
            assertEquals(queries[i], counts[i], activity.results.size());
        }
        // getVerses is indexed from 0 here, so index 1 is aya 2 of sura 114, as the opened intent
        // confirms.
        String word = QuranDatabase.getInstance().getVerses(114).get(1).getText();
        activity.results.clear();
        input.setText(word);
        await("results", new Callable<Boolean>() {
            public Boolean call() {
                return activity.ready && activity.results.size() > 0;
            }
        });
        // Searching the whole text of that aya finds it alone.
        assertEquals(1, activity.results.size());
        assertEquals(114, activity.results.get(0).getSura());

        shadowOf(activity.resultList).performItemClick(0);
        Intent intent = next();
        assertEquals(114, intent.getIntExtra("EXTRA_SURA", 0));
        assertEquals(2, intent.getIntExtra("EXTRA_AYA", 0));

        // The delete button empties the input and the list, then hides itself.
        activity.deleteButton.performClick();
        assertEquals(0, input.length());
        assertEquals(0, activity.resultList.getAdapter().getCount());
        assertEquals(View.GONE, activity.deleteButton.getVisibility());
    }

    @Test
    public void readingShowsBasmalaAndAyasMovesSurasBookmarksAndCopies() {
        ReadActivity activity = read(112);
        // Five rows: the basmala row at position 0 and the four ayas of sura 112, so row n is aya
        // n.
        assertEquals(5, activity.adapter.getCount());
        View basmala = activity.adapter.getView(0, null, activity.listView);
        assertEquals(View.VISIBLE, basmala.findViewById(R.id.iv_basmala).getVisibility());

        activity.findViewById(R.id.read_next_sura_iv).performClick();
        // The next-sura arrow moves to 113, whose subtitle starts with its number.
        assertTrue(((TextView) activity.findViewById(R.id.sura_sub_tv)).getText().toString().startsWith("113."));
        activity.findViewById(R.id.read_previous_sura_iv).performClick();
        assertEquals(112, activity.suraId);

        // Tapping row 2 expands its operate layout, and its bookmark button stores 112:2.
        shadowOf(activity.listView).performItemClick(2);
        View row = activity.adapter.getView(2, null, activity.listView);
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_operate).getVisibility());
        row.findViewById(R.id.bookmarkImageView).performClick();
        assertTrue(QuranDatabase.getInstance().isBookmarked(112, 2));

        row.findViewById(R.id.settingImageView).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AyaActionDialog);
        // Copy puts the aya text, index 1 of getVerses(112) and so aya 2, on the clipboard.
        dialog.findViewById(R.id.copy_to_clipboard_tv).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        String aya = QuranDatabase.getInstance().getVerses(112).get(1).getText();
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains(aya));
    }

    @Test
    public void playTapPlaysTheAyaAndTheListFollowsTheNext() throws Exception {
        // The first file lasts 100 ms so it ends within one idle; the second lasts 60 s so it is
        // still playing at each later check.
        String first = QuranTestSupport.audioFile(DownloadManager.quranDir + "Alafasy_v2/1/001001.mp3", 100);
        String second = QuranTestSupport.audioFile(DownloadManager.quranDir + "Alafasy_v2/1/001002.mp3", 60000);
        ReadActivity activity = read(1);
        View row = activity.adapter.getView(0, null, activity.listView);
        // In sura 1, row 0's play button starts 1:1.
        row.findViewById(R.id.playImageView).performClick();
        LocalService service = app.localService;
        assertTrue(service.isPlaying());
        assertEquals(DataSource.toDataSource(first), shadowOf(service.player).getDataSource());

        idle(100);
        assertEquals(DataSource.toDataSource(second), shadowOf(service.player).getDataSource());
        // When 1:1 ends the service moves to 1:2 and the screen's selected position follows to 1.
        assertEquals(1, activity.selectedPosition);
        row = activity.adapter.getView(1, null, activity.listView);
        row.findViewById(R.id.playImageView).performClick();
        idle(200);
        assertFalse("tapping the playing aya pauses it", service.isPlaying());

        // Offline, a row's button still plays its own file on disk after another row (without one) was bound.
        new File(DownloadManager.quranDir + "Alafasy_v2/1/001003.mp3").delete();
        // Row 1's view is bound first and kept; row 2 is then selected and bound, and the network
        // is removed, before row 1's button is pressed.
        row = activity.adapter.getView(1, null, activity.listView);
        shadowOf(activity.listView).performItemClick(2);
        activity.adapter.getView(2, null, activity.listView);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        row.findViewById(R.id.playImageView).performClick();
        assertTrue(service.isPlaying());
        assertEquals(DataSource.toDataSource(second), shadowOf(service.player).getDataSource());
    }

    @Test
    public void missingAyaIsDownloadedThenPlayed() throws Exception {
        TestServer.start();
        final String path = DownloadManager.quranDir + "Alafasy_v2/112/112002.mp3";
        // 112:2 is deleted so that pressing play has to download it from the server started here.
        new File(path).delete();
        QuranTestSupport.playable(path, 60000);
        final ReadActivity activity = read(112);
        shadowOf(activity.listView).performItemClick(2);
        activity.adapter.getView(2, null, activity.listView).findViewById(R.id.playImageView).performClick();
        // Right after the tap the service is downloading; the wait ends once the downloaded file
        // plays.
        assertTrue(app.localService.downloading);
        await("playing", new Callable<Boolean>() {
            public Boolean call() {
                return app.localService.isPlaying();
            }
        });
        // The file now exists with content and is the player's source.
        assertTrue(new File(path).length() > 0);
        assertEquals(DataSource.toDataSource(path), shadowOf(app.localService.player).getDataSource());
        idle(0);
        assertFalse(activity.waiting);
        // The local download can end within one idle, so the screen's WAITING is checked as sent before UPDATE.
        List<Object> updates = new ArrayList<Object>();
        // The shadow keeps every broadcast the application sent during the test, in order; only
        // read.uiupdate actions are kept here.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.melderel.muslimline.read.uiupdate".equals(sent.getAction())) {
                updates.add(sent.getSerializableExtra("action"));
            }
        }
        assertEquals(Arrays.asList(SendAction.ReadUpdate.WAITING, SendAction.ReadUpdate.UPDATE), updates);

        // The file host cannot be reached: the wait ends and the user is told.
        new File(DownloadManager.quranDir + "Alafasy_v2/112/112003.mp3").delete();
        String port = System.getProperty("http.proxyPort");
        // Binding port 0 picks a free port, and closing it leaves nothing listening there, so any
        // request sent through http.proxyPort is refused.
        ServerSocket closed = new ServerSocket(0);
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        closed.close();
        try {
            shadowOf(activity.listView).performItemClick(3);
            activity.adapter.getView(3, null, activity.listView).findViewById(R.id.playImageView).performClick();
            assertTrue(app.localService.downloading);
            await("download failed", new Callable<Boolean>() {
                public Boolean call() {
                    return !app.localService.downloading;
                }
            });
        } finally {
            // Restoring the proxy port in finally keeps later tests in the same JVM on the test
            // server.
            System.setProperty("http.proxyPort", port);
        }
        idle(0);
        assertFalse(activity.waiting);
        // After the failure the waiting state ends and a toast shows the networkerror string.
        assertEquals(app.getString(R.string.networkerror),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    @Test
    public void chosenReciterIsReturnedAndRestartsPlaybackWithTheNewVoice() throws Exception {
        QuranTestSupport.audioFile(DownloadManager.quranDir + "Alafasy_v2/1/001001.mp3", 60000);
        String husary = QuranTestSupport.audioFile(DownloadManager.quranDir + "Husary_v2/1/001001.mp3", 60000);
        QuranAudioSettingActivity chooser = Robolectric.buildActivity(QuranAudioSettingActivity.class).setup().get();
        // Grid item 1 is Husary; the chooser finishes with RESULT_OK and the name in the reader
        // extra.
        shadowOf((GridView) chooser.findViewById(R.id.audio_setting_gridview)).performItemClick(1);
        Intent result = shadowOf(chooser).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals("Husary", result.getStringExtra("reader"));

        ReadActivity activity = read(1);
        activity.adapter.getView(0, null, activity.listView).findViewById(R.id.playImageView).performClick();
        assertTrue(app.localService.isPlaying());
        activity.findViewById(R.id.audio_iv).performClick();
        // audio_iv starts the chooser, and the request intent is handed back with the chooser's
        // result as if it had returned.
        Intent request = next();
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        idle(200); // service controls are sent 150 ms later
        assertEquals("Husary", Settings.getCurrentReader());
        assertTrue(app.localService.isPlaying());
        // Playback restarts on the Husary file for the same aya, 1:1.
        assertEquals(DataSource.toDataSource(husary), shadowOf(app.localService.player).getDataSource());

        // While the service is not bound, the choice is still kept.
        app.localService = null;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("reader", "Alafasy"));
        assertEquals("Alafasy", Settings.getCurrentReader());
    }

    private static void zip(String code, File to) throws Exception {
        to.getParentFile().mkdirs();
        byte[] sql = Files.readAllBytes(Paths.get("stubs/server/data/translation/" + code + ".sql"));
        // Stored, so the entry's size is in its header as in the served zips.
        ZipEntry entry = new ZipEntry(code + ".sql");
        // A STORED entry needs its size and CRC-32 set before putNextEntry, or ZipOutputStream
        // rejects it.
        entry.setMethod(ZipEntry.STORED);
        entry.setSize(sql.length);
        CRC32 crc = new CRC32();
        crc.update(sql);
        entry.setCrc(crc.getValue());
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(to));
        out.putNextEntry(entry);
        out.write(sql);
        out.close();
    }

    @Test
    public void downloadedTranslationIsImportedAndShownWhileReading() throws Exception {
        // The zip sits where a downloaded translation would be, so choosing en_basic imports it
        // with no network.
        zip("en_basic", new File(DownloadManager.translationDir + "en_basic.sql.zip"));
        QuranTextSettingActivity activity = Robolectric.buildActivity(QuranTextSettingActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.translation_listview);
        // One row per value in quran_translation_values.
        assertEquals(activity.getResources().getStringArray(R.array.quran_translation_values).length,
                list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        // Choosing row 0 imports en_basic into a table and saves it as the language, with flag_en
        // as icon.
        assertTrue(QuranDatabase.getInstance().hasTable("en_basic"));
        assertEquals("en_basic", Settings.getCurrentLanguage());
        assertEquals("flag_en", Settings.getCurrentCountryIcon());

        ReadActivity reader = read(1);
        View row = reader.adapter.getView(0, null, reader.listView);
        // The imported translation shows under aya 1 of sura 1.
        assertTrue(((TextView) row.findViewById(R.id.ayaTranslationTextView)).getText().toString()
                .contains("In the name of God"));
    }

    @Test
    public void translationIsDownloadedAfterConfirmationOrDirectly() throws Exception {
        TestServer.start();
        // translationDir is shared by all tests of the JVM: a zip left there is imported without any download
        new File(DownloadManager.translationDir + "en_basic.sql.zip").delete();
        new File(DownloadManager.translationDir + "fa_basic.sql.zip").delete();
        final QuranTextSettingActivity activity = Robolectric.buildActivity(QuranTextSettingActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.translation_listview);
        // Mobile data: a confirm dialog comes first.
        assertFalse(AppUtils.isWifiConnected(app));
        shadowOf(list).performItemClick(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_download).performClick();
        await("en_basic", new Callable<Boolean>() {
            public Boolean call() {
                return "en_basic".equals(Settings.getCurrentLanguage());
            }
        });
        // The download ends with en_basic imported and selected.
        assertTrue(QuranDatabase.getInstance().hasTable("en_basic"));

        // Wi-Fi: the download starts at once.
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(AppUtils.isWifiConnected(app));
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(list).performItemClick(1);
        await("fa_basic", new Callable<Boolean>() {
            public Boolean call() {
                return "fa_basic".equals(Settings.getCurrentLanguage());
            }
        });
        assertTrue(QuranDatabase.getInstance().hasTable("fa_basic"));
        // The latest dialog is the same object as before the tap, so no confirm dialog was shown
        // on Wi-Fi.
        assertTrue(before == ShadowDialog.getLatestDialog());
    }
}
