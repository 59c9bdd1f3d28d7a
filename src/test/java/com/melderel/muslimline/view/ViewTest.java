/*
 * Exercises the location picker, the verse, bookmark and download dialogs and several custom
 * views, hosted in a fresh FragmentActivity. Location tests give LocationManager a last known fix
 * or a search term and drive the dialog against TestServer. Settings then shows which place, time
 * zone and faction were stored, and when. Small listener classes count or record the callbacks, so
 * a test can assert how often and in what order they fired. View tests feed hand-built touch
 * events or looper time and read the view's fields or its children.
 */
package com.melderel.muslimline.view;

import static com.melderel.muslimline.TestServer.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melderel.muslimline.Entity.CityTimeZone;
import com.melderel.muslimline.Entity.NewChannelEntityDataEntity;
import com.melderel.muslimline.Entity.Quran;
import com.melderel.muslimline.R;
import com.melderel.muslimline.StyleableAttrs;
import com.melderel.muslimline.TestServer;
import com.melderel.muslimline.util.Settings;
import com.melderel.muslimline.view.Indicator.ChannelPagerAdapter;
import com.melderel.muslimline.view.Indicator.TabPageIndicator;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The location picker, the dialogs and the custom views that other screens use. */
@RunWith(RobolectricTestRunner.class)
public class ViewTest {

    private FragmentActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Before
    public void setUp() {
        // A fresh host activity for each test, and a cleared country and city, so every picker
        // test starts as if no place had been stored.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Settings.setCountryName("");
        Settings.setCityName("");
    }

    /** ToastUtils shows its text in a TextView of its own. */
    private static CharSequence toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText();
    }

    /**
     * Counts onPlaceSelected calls, so a test can check that a place is reported once, or not at
     * all.
     */
    static class Picked implements PlaceSelectedListener {
        int count;

        @Override
        public void onPlaceSelected() {
            count++;
        }
    }

    private LocationPickerDialog showPicker(Picked picked) {
        // Shown at once after the callback is set; the picker starts locating as it opens, since
        // the no-fix test only idles the looper after showing it.
        LocationPickerDialog dialog = new LocationPickerDialog(activity, R.style.select_dialog);
        dialog.setCallback(picked);
        dialog.show();
        return dialog;
    }

    private void setLastLocation(double lat, double lng) {
        // Registered only for the network provider, so the picker gets this fix as the last known
        // location.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
    }

    @Test
    public void locatingSavesPlaceAndTimeZoneAtOnceWhenNoCountryIsSet() throws Exception {
        // A fix is available and no country is stored, so the place is saved without waiting for
        // OK. The callback fires once, the dialog closes, and Tehran's time zone, Iran and faction
        // 0 are stored.
        setLastLocation(35.69, 51.42);
        final Picked picked = new Picked();
        final LocationPickerDialog dialog = showPicker(picked);
        await("time zone", new Callable<Boolean>() {
            public Boolean call() {
                return picked.count == 1;
            }
        });
        assertFalse(dialog.isShowing());
        assertEquals("Asia/Tehran", Settings.getTimeZoneId());
        assertEquals("Iran", Settings.getCountryName());
        assertEquals(35.69, Settings.getLat(), 1e-6);
        assertEquals(0, Settings.getFaction());
        // With a default of false, reading true shows that the flag was actually written.
        assertTrue(Settings.prefs.getBoolean("noautolocation", false));
    }

    @Test
    public void locatedPlaceWaitsForOkWhenACountryIsSaved() throws Exception {
        // A country is already stored, so the London fix is only offered: the OK button appears
        // and nothing changes until it is tapped.
        Settings.setCountryName("Iran");
        setLastLocation(51.5, -0.12);
        final Picked picked = new Picked();
        final LocationPickerDialog dialog = showPicker(picked);
        await("ok button", new Callable<Boolean>() {
            public Boolean call() {
                return dialog.confirmButton.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(0, picked.count);
        assertEquals("Iran", Settings.getCountryName());
        // Tapping OK replaces the country, stores Europe/London and faction 1, reports the place
        // once and closes the dialog.
        dialog.confirmButton.performClick();
        assertEquals(1, picked.count);
        assertFalse("Iran".equals(Settings.getCountryName()));
        assertEquals("Europe/London", Settings.getTimeZoneId());
        assertEquals(1, Settings.getFaction());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noFixShowsTheFinderFailure() {
        // No fix has been set, so after the looper runs the picker shows the none message and
        // keeps OK hidden.
        LocationPickerDialog dialog = showPicker(new Picked());
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, dialog.networkView.getVisibility());
        assertEquals(activity.getString(R.string.dlg_prayer_location_finder_none), dialog.networkView.getText());
        assertEquals(View.GONE, dialog.confirmButton.getVisibility());

        // A time-zone reply without a country (the service's status message) fails the same way
        // and saves nothing.
        new CityTimeZoneCallback(dialog).onSuccess(new Gson().fromJson(
                "{\"status\":{\"message\":\"no timezone information found for lat/lng\",\"value\":15}}",
                CityTimeZone.class));
        // The empty country from setUp is unchanged, the failure message stays shown and OK stays
        // hidden.
        assertEquals("", Settings.getCountryName());
        assertEquals(View.VISIBLE, dialog.networkView.getVisibility());
        assertEquals(View.GONE, dialog.confirmButton.getVisibility());
    }

    @Test
    public void searchByNameListsPlacesAndSavesTheTappedOne() throws Exception {
        Picked picked = new Picked();
        final LocationPickerDialog dialog = showPicker(picked);
        ((android.widget.RadioButton) dialog.findViewById(R.id.menu_left)).setChecked(true);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layout_manual).getVisibility());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.layout_auto).getVisibility());

        // Searching with an empty box shows the no-keyword toast.
        dialog.findViewById(R.id.btn_search_place).performClick();
        assertEquals(activity.getString(R.string.toast_location_keyword_none), toastText().toString());

        ((EditText) dialog.findViewById(R.id.et_search_place)).setText(" Medi ");
        dialog.findViewById(R.id.btn_search_place).performClick();
        await("places", new Callable<Boolean>() {
            public Boolean call() {
                return dialog.placeAdapter.getCount() > 0;
            }
        });
        ListView list = (ListView) dialog.findViewById(R.id.lv_place_change);
        View row = dialog.placeAdapter.getView(0, null, list);
        assertTrue(((TextView) row.findViewById(R.id.tv_settings_pray_item)).getText().toString().startsWith("Medina"));
        // Tapping the row stores Medina, Asia/Riyadh and faction 1 and reports the place once.
        list.performItemClick(row, 0, 0);
        assertEquals(1, picked.count);
        assertEquals("Medina", Settings.getCityName());
        assertEquals("Asia/Riyadh", Settings.getTimeZoneId());
        assertEquals(1, Settings.getFaction());
        // The default here is true, so reading false shows that a manual pick writes the flag as
        // false.
        assertFalse(Settings.prefs.getBoolean("noautolocation", true));
    }

    @Test
    public void searchWithoutMatchShowsNoPlace() throws Exception {
        final LocationPickerDialog dialog = showPicker(new Picked());
        ((EditText) dialog.findViewById(R.id.et_search_place)).setText("Zzzq");
        dialog.findViewById(R.id.btn_search_place).performClick();
        await("no place", new Callable<Boolean>() {
            public Boolean call() {
                return dialog.findViewById(R.id.tv_place_none).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, dialog.placeList.getVisibility());
    }

    @Test
    public void verseDialogCopiesAndShares() {
        Quran quran = new Quran();
        quran.setText("aya text");
        AyaActionDialog dialog = new AyaActionDialog(activity, R.style.select_dialog);
        dialog.setQuran(quran);
        dialog.show();
        // Copy puts the verse text followed by a newline at the start of the clipboard, shows the
        // success toast and closes the dialog.
        dialog.findViewById(R.id.copy_to_clipboard_tv).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getText().toString().startsWith("aya text\n"));
        assertEquals(activity.getString(R.string.toast_copy_succ), toastText().toString());
        assertFalse(dialog.isShowing());

        // The same dialog is shown again; Share starts a chooser whose title is "Muslim Line".
        dialog.show();
        dialog.findViewById(R.id.share_tv).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.intent.action.CHOOSER", chooser.getAction());
        assertEquals("Muslim Line", chooser.getStringExtra(Intent.EXTRA_TITLE));
    }

    /**
     * Counts both dialog callbacks, so one assertion can check that neither fired.
     */
    static class Counter implements OnActionListener, OnDownloadListener {
        int actions;
        int downloads;

        @Override
        public void onAction() {
            actions++;
        }

        @Override
        public void onDownload() {
            downloads++;
        }
    }

    @Test
    public void cancelClosesBookmarkAndDownloadDialogsWithoutTheirAction() {
        Counter counter = new Counter();
        BookmarkDialog bookmark = new BookmarkDialog(activity, R.style.select_dialog);
        bookmark.setListener(counter);
        bookmark.show();
        // Cancel in either dialog closes it without calling onAction or onDownload, so the sum
        // stays 0.
        bookmark.findViewById(R.id.button_cancel).performClick();
        assertFalse(bookmark.isShowing());

        DownloadDialog download = new DownloadDialog(activity, R.style.select_dialog, counter);
        download.show();
        download.findViewById(R.id.button_cancel).performClick();
        assertFalse(download.isShowing());
        assertEquals(0, counter.actions + counter.downloads);
    }

    @Test
    public void pinnedAttributeIdsReachTheViews() {
        // Each StyleableAttrs array entry, looked up by its index constant, has to equal the
        // matching R.attr id, so the custom views read the right attributes.
        assertEquals(StyleableAttrs.ToggleButton[StyleableAttrs.ToggleButton_animate], R.attr.animate);
        assertEquals(StyleableAttrs.ToggleButton[StyleableAttrs.ToggleButton_borderWidth], R.attr.borderWidth);
        assertEquals(StyleableAttrs.CircleProgressBar[StyleableAttrs.CircleProgressBar_cpbMaxAngle], R.attr.cpbMaxAngle);
        assertEquals(StyleableAttrs.CircleProgressBar[StyleableAttrs.CircleProgressBar_cpbWholeBackgroundColor],
                R.attr.cpbWholeBackgroundColor);
        assertEquals(StyleableAttrs.ArcProgress[StyleableAttrs.ArcProgress_arc_progress], R.attr.arc_progress);
        assertEquals(StyleableAttrs.ArcProgress[StyleableAttrs.ArcProgress_arc_bottom_text_size], R.attr.arc_bottom_text_size);
        assertEquals(StyleableAttrs.AbstractWheelView[StyleableAttrs.AbstractWheelView_isCyclic], R.attr.isCyclic);
        assertEquals(StyleableAttrs.WheelVerticalView[0], R.attr.selectionDividerHeight);
        // Pins the drawable id to a fixed constant value.
        assertEquals(0x7f02006a, R.drawable.facebook_badge);

        // A hand-built attribute set shows the attributes are read: animate "false" leaves the
        // field false, and arc_max "60" gives a maximum of 60.
        ToggleButton still = new ToggleButton(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.animate, "false").build());
        assertFalse(still.animate);
        ArcProgress arc = new ArcProgress(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.arc_max, "60").build());
        assertEquals(60, arc.getMax());
    }

    @Test
    public void progressRingTurnsUntilComplete() {
        // At 40 the ring keeps turning, so its offset grows within 120 ms of looper time. At 100
        // it stops, and a further 120 ms leaves the offset where it was.
        CircleProgressBar bar = new CircleProgressBar(activity, null);
        bar.setProgress(40);
        ShadowLooper.idleMainLooper(120, java.util.concurrent.TimeUnit.MILLISECONDS);
        int turned = bar.offset;
        assertTrue(turned > 0);
        bar.setProgress(100);
        ShadowLooper.idleMainLooper(120, java.util.concurrent.TimeUnit.MILLISECONDS);
        int stopped = bar.offset;
        ShadowLooper.idleMainLooper(120, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(stopped, bar.offset);
        assertEquals(100, bar.getProgress());
    }

    /**
     * Builds a channel with only an id and a title; the null argument is passed as the tests do
     * elsewhere.
     */
    private static NewChannelEntityDataEntity channel(int id, String title) {
        NewChannelEntityDataEntity c = new NewChannelEntityDataEntity(null);
        c.setNewscategoryid(id);
        c.setTitle(title);
        return c;
    }

    @Test
    public void channelTabsFollowThePagerAndBuildPagesLazily() {
        ViewPager pager = new ViewPager(activity);
        pager.setId(R.id.viewpager);
        TabPageIndicator indicator = new TabPageIndicator(activity, null);
        LinearLayout root = new LinearLayout(activity);
        root.addView(indicator);
        // The pager gets a fixed 800-pixel height and the id R.id.viewpager inside the activity's
        // content.
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 800));
        activity.setContentView(root);
        ChannelPagerAdapter adapter = new ChannelPagerAdapter(activity.getSupportFragmentManager());
        pager.setAdapter(adapter);
        indicator.setViewPager(pager);
        adapter.setChannels(Arrays.asList(channel(1, "Community"), channel(2, "Culture")));
        // The indicator only rebuilds its tabs when notified, and the idle lets that layout run
        // before the tabs are counted.
        indicator.notifyDataSetChanged();
        ShadowLooper.idleMainLooper();

        ViewGroup tabs = (ViewGroup) indicator.getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        assertEquals("Culture", ((TextView) tabs.getChildAt(1)).getText());
        assertTrue(tabs.getChildAt(0).isSelected());
        // The page for position 1 carries channel id 2 in its arguments, but it has no news list
        // until its page is selected.
        com.melderel.muslimline.News.NewsListFragment second =
                (com.melderel.muslimline.News.NewsListFragment) adapter.instantiateItem(pager, 1);
        assertEquals(2, second.getArguments().getInt("CHANNELID"));
        assertNull(second.findViewById(R.id.list_news));

        // Tapping the second tab moves the pager to item 1, moves the selection to that tab and
        // builds the page's list.
        tabs.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
        assertNotNull(second.findViewById(R.id.list_news));
    }

    /**
     * Appends one word per callback in the order they arrive, so a single string comparison checks
     * both which swipes were seen and their order.
     */
    static class Swipes implements ViewEventListener {
        final StringBuilder seen = new StringBuilder();

        public void onPrimary(View view) {
            seen.append("up ");
        }

        public void onSecondary(View view) {
            seen.append("down ");
        }

        public void onTertiary(View view) {
            seen.append("left ");
        }

        public void onQuaternary(View view) {
            seen.append("right ");
        }
    }

    private static void swipe(View view, float x1, float y1, float x2, float y2) {
        // Sends only a down and an up 50 ms apart, with no move events, so the view judges the
        // swipe from those two points alone.
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    /**
     * Counts refresh starts and stops, so a test can expect a start without a stop.
     */
    static class Refreshes implements StartStopListener {
        int starts;
        int stops;

        public void start() {
            starts++;
        }

        public void stop() {
            stops++;
        }
    }

    @Test
    public void pullPastTheTopOfARefreshScrollViewStartsARefresh() {
        RefreshScrollView scroll = new RefreshScrollView(activity);
        scroll.addView(new TextView(activity));
        activity.setContentView(scroll);
        ShadowLooper.idleMainLooper();
        Refreshes refreshes = new Refreshes();
        scroll.setRefreshListener(refreshes);
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 100, moves to 180, 260, 340 and 420, and lifts at 420, a
        // 320-pixel pull down with the content at the top. That is expected to start one refresh
        // and stop none.
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 180; y <= 420; y += 80) {
            scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 420, 0));
        assertEquals(1, refreshes.starts);
        assertEquals(0, refreshes.stops);
    }

    @Test
    public void monthGridReportsEachSwipeDirection() {
        MyTouchGridView grid = new MyTouchGridView(activity);
        Swipes swipes = new Swipes();
        grid.setSwipeListener(swipes);
        swipe(grid, 100, 300, 100, 100);
        swipe(grid, 100, 100, 100, 300);
        swipe(grid, 300, 100, 100, 100);
        swipe(grid, 100, 100, 300, 100);
        // This last swipe moves only 30 by 20 pixels and is expected to report nothing, so the
        // string holds just the four directions.
        swipe(grid, 100, 100, 130, 120);
        assertEquals("up down left right ", swipes.seen.toString());
    }
}
