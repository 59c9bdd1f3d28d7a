/*
 * Drives the settings screens under Robolectric and checks that each control stores what it shows,
 * reading back both the values in Settings and the views. Before each test a fixed set of
 * preferences is written, so every case starts from the same stored choices. Tests build an
 * activity, click its views, idle the main looper so posted work, delayed dialog dismissals and
 * animations run, and then compare the stored values. Dialog choices and the method list are also
 * checked through the REFRESH_ACTION broadcasts the application has sent. The feedback and update
 * tests need TestServer and poll with await until their asynchronous result shows up.
 */
package com.melderel.muslimline.setting;

import static com.melderel.muslimline.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melderel.muslimline.R;
import com.melderel.muslimline.TestServer;
import com.melderel.muslimline.download.DownloadManager;
import com.melderel.muslimline.quran.QuranAudioSettingActivity;
import com.melderel.muslimline.quran.QuranTextSettingActivity;
import com.melderel.muslimline.util.Settings;
import com.melderel.muslimline.view.ToggleButton;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The settings screen, its option dialogs, prayer time adjustment, feedback, about and the update. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * The application under test, used for string and colour resources and, through its shadow,
     * for the list of broadcasts it has sent.
     */
    private Application app;

    @Before
    public void setUp() {
        // Every test begins with these stored choices: 24-hour format (0), calendar flag on,
        // silent mode 1, auto switch 2, convention 3, country Iran and a Dhuhr value of 60, which
        // the adjustment wheel later shows as its starting item.
        app = RuntimeEnvironment.getApplication();
        Settings.setTimeFormat(0);
        Settings.setCalender(true);
        Settings.setSilentMode(1);
        Settings.setAutoSwitch(2);
        Settings.setPrayerTimeConventions(3);
        Settings.setCountryName("Iran");
        Settings.setDhuhrTime(60);
        // Runs after all the setters, so whatever it loads sees this baseline and not values left
        // by an earlier test.
        Settings.loadAllPrayerSettings();
    }

    private static SettingsActivity settings() {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and their click listeners are bound before a test clicks them.
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id does not belong to a TextView, and
        // NullPointerException if no view has that id.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle(long millis) {
        // Runs main-looper tasks that fall due within the given millis; the tests use it for
        // delayed dialog closes and for animations.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** ToastUtils shows its text in a view of its own. */
    private static String toastText() {
        // Throws NullPointerException if no toast has been shown yet, so call it only after the
        // action that should raise one.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /**
     * Counts every REFRESH_ACTION broadcast since the application started, not only the latest
     * one. Tests therefore take a count before a click and expect exactly one more after it.
     */
    private int refreshCount() {
        int count = 0;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("REFRESH_ACTION".equals(intent.getAction())) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void screenShowsStoredChoicesAndLocksAutoSwitchWithoutCountryDefaults() {
        // Overrides the baseline so the screen has to show the opposite choices: 12-hour format,
        // calendar off, silent 0 and auto switch 0.
        Settings.setTimeFormat(1);
        Settings.setCalender(false);
        Settings.setSilentMode(0);
        Settings.setAutoSwitch(0);
        SettingsActivity activity = settings();
        assertEquals(app.getString(R.string.setting_time_format_twelve), text(activity, R.id.setting_time_format_content));
        assertEquals(app.getString(R.string.persian_calendar), text(activity, R.id.layout_calender_settings_content));
        // A stored silent mode of 0 shows the toggle as on; the silent toggle test checks the same
        // inverse mapping when the toggle is clicked.
        assertTrue(((ToggleButton) activity.findViewById(R.id.setting_slient_mode_content)).isToggleOn());
        ToggleButton auto = (ToggleButton) activity.findViewById(R.id.setting_auto_content);
        assertFalse(auto.isToggleOn());
        // With auto switch 0 the toggle is expected to be off and not clickable, and the stop
        // label and explanation view stay shown.
        assertFalse(auto.isClickable());
        assertEquals(app.getString(R.string.setting_auto_choose_stop), text(activity, R.id.auto_stop));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.explaianView).getVisibility());
    }

    @Test
    public void autoSwitchAppliesCountryDefaultsAndOffShowsManualRows() {
        SettingsActivity activity = settings();
        ToggleButton auto = (ToggleButton) activity.findViewById(R.id.setting_auto_content);
        // Starting from the baseline (Iran, auto switch 2), one click turns auto on. It stores
        // convention 6 and auto switch 1, and the label shows the IGUT method name.
        auto.performClick();
        assertEquals(6, Settings.loadPrayerTimeConventions(app));
        assertEquals(1, Settings.loadAutoSwitch(app));
        assertEquals(app.getString(R.string.SETTINGS_CALCULATION_IGUT), text(activity, R.id.auto_stop));
        // The explanation view is hidden only after looper time has passed, so the test idles a
        // full second before expecting GONE.
        idle(1000);
        assertEquals(View.GONE, activity.findViewById(R.id.explaianView).getVisibility());
        // A second click turns auto off again, storing 2; the manual explanation shows again and
        // the auto label is hidden.
        auto.performClick();
        assertEquals(2, Settings.loadAutoSwitch(app));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.explaianView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.auto_stop).getVisibility());
    }

    @Test
    public void silentToggleStoresTheInverseOfItsState() {
        SettingsActivity activity = settings();
        View silent = activity.findViewById(R.id.setting_slient_mode_content);
        // Starting from the baseline silent mode 1, the first click stores 0 and the second stores
        // 1 again, so each click flips the stored value.
        silent.performClick();
        assertEquals(0, Settings.loadSilentMode(app));
        silent.performClick();
        assertEquals(1, Settings.loadSilentMode(app));
    }

    @Test
    public void optionDialogsStoreTheChoiceCloseThemselvesAndAskForRefresh() {
        SettingsActivity activity = settings();
        // Each pair holds a row on the settings screen and the option to tap in the OptionDialog
        // that the row opens.
        int[][] rowAndOption = {
            {R.id.layout_time_format_settings, R.id.format12},
            {R.id.layout_calender_settings, R.id.persian_calendar},
            {R.id.layout_juristic_method_settings, R.id.hanafi},
            {R.id.layout_higher_latitude_settings, R.id.night_7},
            {R.id.layout_daylight_savtime_settings, R.id.daynight_mins_hour},
            {R.id.layout_faction_settings, R.id.shia},
        };
        for (int[] pair : rowAndOption) {
            // Taken fresh on each pass, so every single choice has to send exactly one
            // REFRESH_ACTION.
            int refreshes = refreshCount();
            activity.findViewById(pair[0]).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof OptionDialog && dialog.isShowing());
            dialog.findViewById(pair[1]).performClick();
            // The dialog closes after a short delay, so 300 ms of looper time is run before
            // checking that it is gone.
            idle(300);
            assertFalse(dialog.isShowing());
            assertEquals(refreshes + 1, refreshCount());
        }
        // Expected stored values after the six taps: format 1 (format12), calendar false
        // (persian), method 1 (hanafi), high latitude 2 (night_7), daylight saving 2 and faction 0
        // (shia).
        assertEquals(1, Settings.loadTimeFormat(app));
        assertFalse(Settings.loadCalender(app));
        assertEquals(1, Settings.loadCalculationMethod(app));
        assertEquals(2, Settings.loadHighLatitudeAdjustment(app));
        assertEquals(2, Settings.loadDaylightSavingTime(app));
        assertEquals(0, Settings.getFaction());
        assertEquals(app.getString(R.string.setting_time_format_twelve), text(activity, R.id.setting_time_format_content));
        assertEquals(app.getString(R.string.persian_calendar), text(activity, R.id.layout_calender_settings_content));

        // Reopened, the stored choice is green; cancel closes without changing it.
        activity.findViewById(R.id.layout_time_format_settings).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // When the dialog opens again, the option matching the stored value is drawn in this green
        // colour.
        int green = app.getResources().getColor(R.color.text_color_green);
        assertEquals(green, ((TextView) dialog.findViewById(R.id.format12_tv)).getCurrentTextColor());
        // Cancel closes the dialog and must leave the stored format at 1.
        dialog.findViewById(R.id.button_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, Settings.loadTimeFormat(app));
    }

    @Test
    public void calculationMethodListStoresTheTappedMethodAndCloses() {
        SettingsActivity settings = settings();
        // Robolectric records the started activity instead of launching it, so the test builds
        // CalculationMethodActivity itself from the recorded intent.
        settings.findViewById(R.id.layout_calculation_method_settings).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(CalculationMethodActivity.class.getName(), intent.getComponent().getClassName());
        CalculationMethodActivity activity = Robolectric.buildActivity(CalculationMethodActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview_method);
        // The baseline convention is 3, so row 3 is built with its selection mark visible.
        View marked = list.getAdapter().getView(3, null, list);
        assertEquals(View.VISIBLE, marked.findViewById(R.id.select_iv).getVisibility());
        // Tapping position 5 stores convention 5 at once. The screen finishes only after looper
        // time has run, hence the idle before the isFinishing check.
        list.performItemClick(null, 5, 0);
        assertEquals(5, Settings.loadPrayerTimeConventions(app));
        idle(300);
        assertTrue(activity.isFinishing());
        int refreshes = refreshCount();
        // The REFRESH_ACTION is expected from onDestroy, not from the tap, so calling onDestroy
        // directly has to add exactly one broadcast.
        activity.onDestroy();
        assertEquals(refreshes + 1, refreshCount());
    }

    @Test
    public void quranRowsOpenTheirScreensAndAChosenReaderIsStored() {
        SettingsActivity activity = settings();
        // The text row starts its screen with a plain startActivity, while the audio row uses
        // startActivityForResult.
        activity.findViewById(R.id.layout_setting_quran_text).performClick();
        assertEquals(QuranTextSettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.layout_setting_quran_audio).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult started =
                shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(QuranAudioSettingActivity.class.getName(), started.intent.getComponent().getClassName());
        // Delivers a RESULT_OK to the settings screen with a reader name in the "reader" extra,
        // which the screen is expected to store as the current reader.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("reader", "Husary"));
        assertEquals("Husary", Settings.getCurrentReader());
    }

    @Test
    public void adjustmentWheelSavesTheMinutesOfTheTappedPrayer() {
        // When the screen opens, the picker is parked with its top margin equal to the screen
        // height.
        SettingAdjustActivity activity = Robolectric.buildActivity(SettingAdjustActivity.class).setup().get();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.pickerLayout.getLayoutParams();
        assertEquals(activity.screenHeight, params.topMargin);
        ListView list = (ListView) activity.findViewById(R.id.lv_adjuest_pray_times_settings);
        // Row 2 is the prayer whose value the test later reads with loadDhuhrTime. Tapping it
        // starts the picker's slide-in animation.
        list.performItemClick(null, 2, 2);
        assertNotNull("picker slides in", activity.pickerLayout.getAnimation());
        // Once the animation has run, the picker sits at the bottom of its parent with a non-zero
        // top, so part of the list stays visible above it.
        idle(1000);
        View parent = (View) activity.pickerLayout.getParent();
        assertTrue(activity.pickerLayout.getHeight() > 0 && activity.minuteWheel.getHeight() > 0);
        assertEquals(parent.getHeight(), activity.pickerLayout.getBottom());
        assertTrue("list stays visible above the picker", activity.pickerLayout.getTop() > 0);
        // The wheel opens on item 60, the Dhuhr value stored in the baseline.
        assertEquals(60, activity.minuteWheel.getCurrentItem());
        // Choosing item 75 and tapping done stores 75. The row then reads 15 followed by the
        // minute unit.
        activity.minuteWheel.setCurrentItem(75);
        activity.findViewById(R.id.done_tv).performClick();
        idle(1000);
        assertEquals(75, Settings.loadDhuhrTime(app));
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("15" + app.getString(R.string.setting_pray_adjuest_time_min),
                ((TextView) row.findViewById(R.id.adjustTime)).getText().toString());
        // With the picker parked, Back closes the screen.
        assertEquals(activity.screenHeight, params.topMargin);
        // Back is handled in onKeyUp; with the picker parked, it finishes the activity.
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedbackNeedsTextAndIsThankedByServer() throws Exception {
        // The test server answers the feedback post, and READ_PHONE_STATE is granted before the
        // activity is built.
        TestServer.start();
        Settings.setCurrentUrl("");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        final FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertNotNull(activity.getBackButton().getDrawable());
        View send = activity.findViewById(R.id.title_feedback_iv);
        ((EditText) activity.findViewById(R.id.et_feedback)).setText("   ");
        // Text made only of spaces counts as empty: sending shows the empty-feedback toast and
        // does not finish the screen.
        send.performClick();
        assertEquals(app.getString(R.string.feedback_can_not_be_empty), toastText());
        ((EditText) activity.findViewById(R.id.et_feedback)).setText("Clear and useful");
        send.performClick();
        // The reply comes back asynchronously, so the test polls until the activity is finishing
        // and then expects the thanks toast.
        await("thanked", new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals(app.getString(R.string.thanks_for_feedback), toastText());
    }

    @Test
    public void aboutShowsNameAndVersion() {
        // The about screen shows the app name "Muslim Line" and version "1.0" in its two text
        // views, and its back button has a drawable.
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertNotNull(activity.getBackButton().getDrawable());
        assertEquals("Muslim Line", text(activity, R.id.tv_app_name));
        assertEquals("1.0", text(activity, R.id.tv_version));
    }

    @Test
    public void offeredUpdateIsDownloadedAndAnUnsignedPackageIsRefused() throws Exception {
        TestServer.start();
        Settings.setCurrentUrl("");
        // External storage is mounted and the parent of DownloadManager.rootDir is created, so the
        // download has somewhere to write.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new File(DownloadManager.rootDir).getParentFile().mkdirs();
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The update check is asynchronous; await polls until the latest dialog is an
        // UpdateDialog.
        activity.requestUpdate();
        await("update dialog", new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof UpdateDialog;
            }
        });
        final UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        // The dialog title is the offered version "1.1" followed by the update text.
        assertEquals("1.1" + app.getString(R.string.about_update_text),
                ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        // Confirming starts the download, and the dialog closes when the download ends.
        dialog.findViewById(R.id.button_confrim).performClick();
        await("downloaded", new Callable<Boolean>() {
            public Boolean call() {
                return !dialog.isShowing();
            }
        });
        // The file is expected to hold 158 bytes once the download ends, and the last toast is
        // expected to be the network-error text.
        assertEquals(158, new File(DownloadManager.apkFile).length());
        assertEquals(app.getString(R.string.networkerror), toastText());
    }
}
