/*
 * Builds MainActivity against TestServer and checks the card stack: the Home card's labels and
 * taps, the grid's place check, swapping the News card to the front and back, and reloading
 * channels. placeInAfternoon stores a place whose local clock reads about 13:00, so the home
 * countdown has a known sign. The server starts once for the whole class, because the News card
 * asks it for channels whenever nothing is cached.
 */
package com.melderel.muslimline.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melderel.muslimline.Entity.NewChannelEntity;
import com.melderel.muslimline.Entity.NewChannelEntityDataEntity;
import com.melderel.muslimline.Entity.PrayTimeEntity;
import com.melderel.muslimline.MainActivity;
import com.melderel.muslimline.ParyTime.PrayTimeActivity;
import com.melderel.muslimline.R;
import com.melderel.muslimline.calendar.CalendarActivity;
import com.melderel.muslimline.TestServer;
import com.melderel.muslimline.quran.QuranActivity;
import com.melderel.muslimline.util.Settings;
import com.melderel.muslimline.view.CardView.CardView;

import java.util.Calendar;
import java.util.Collections;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The main screen's card stack: the Home card with its grid (MainAdapter), the News card and swapping them. */
@RunWith(RobolectricTestRunner.class)
public class CardStackTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    /** A place whose local time is early afternoon now, so some prayer of today has passed. */
    private static void placeInAfternoon(boolean located) {
        // The offset brings the local hour to 13 and is then kept within -11 to +12. For example,
        // at 20 UTC the offset is -7, giving "GMT-7"; at 0 UTC it is 13, then wrapped to -11,
        // which still reads 13:00 on the previous day.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        int offset = 13 - utcHour;
        if (offset < -11) {
            offset += 24;
        } else if (offset > 12) {
            offset -= 24;
        }
        Settings.setTimeZoneId("GMT" + (offset < 0 ? "-" : "+") + Math.abs(offset));
        // With located false the latitude is "0", which the grid test expects to count as no place
        // being set.
        Settings.setLat(located ? "21.4" : "0");
        // Each hour of offset is 15 degrees of longitude, so an offset of -7 gives -105.0 and the
        // place lies inside its own time zone.
        Settings.setLng(Double.toString(offset * 15));
        Settings.setCityName("Testville");
        Settings.setCountryName("Nowhere");
    }

    private static HomeView home(MainActivity activity) {
        // Throws ClassCastException if the cardsview id does not hold a CardView.
        return ((CardView) activity.findViewById(R.id.cardsview)).getHomeView();
    }

    /** The home grid, laid out tall enough to hold all six items. */
    private static RecyclerView grid(HomeView home) {
        // The RecyclerView creates no children until it is measured and laid out; without the 1080
        // by 1920 pass, getChildAt would return null.
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.item_view);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    @Test
    public void homeCardShowsTheCurrentPrayerAndOpensScreens() {
        placeInAfternoon(true);
        Settings.setFaction(1);
        // Every one of the six sound entries, keyed by the faction digit and the prayer index, is
        // stored as "mute" in the app's preference file, so the arc is expected to show the
        // no-voice icon.
        PrayTimeEntity mute = new PrayTimeEntity();
        mute.soundPath = "mute";
        SharedPreferences.Editor sounds = RuntimeEnvironment.getApplication()
                .getSharedPreferences("PREFERENCE_HIMUSILIN", Context.MODE_PRIVATE).edit();
        for (int i = 0; i < 6; i++) {
            sounds.putString(Settings.getFaction() + "" + i, new Gson().toJson(mute));
        }
        sounds.commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeView home = home(activity);
        // One second of looper time lets the countdown and the other posted work fill in the card
        // before it is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals("Testville", ((TextView) home.findViewById(R.id.location_label)).getText());
        // With local time in the afternoon, the remaining-time label is expected to start with
        // "-".
        assertTrue(((TextView) home.findViewById(R.id.leftTime)).getText().toString().startsWith("-"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.main_content).getVisibility());
        assertEquals(R.drawable.main_no_voice,
                (int) ReflectionHelpers.getField(home.findViewById(R.id.prayer), "iconRes"));
        // A countdown step redraws the measured arc, which keeps its gradient.
        ArcProgress arc = (ArcProgress) home.findViewById(R.id.prayer);
        // setProgress redraws the arc, and the progress paint must still carry a shader after that
        // redraw.
        arc.setProgress(50);
        assertNotNull(((Paint) ReflectionHelpers.getField(arc, "progressPaint")).getShader());

        RecyclerView grid = grid(home);
        assertEquals(activity.getString(R.string.main_quran_label),
                ((TextView) grid.getChildAt(0).findViewById(R.id.text)).getText().toString());
        // Grid item 0 opens QuranActivity, and tapping the prayer arc opens PrayTimeActivity.
        grid.getChildAt(0).performClick();
        assertEquals(QuranActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.prayer).performClick();
        assertEquals(PrayTimeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The weekday label, the calendar label and grid item 4 each have to start
        // CalendarActivity with the CUSTOM_MOBINDUSTRY type.
        View[] calendarTaps = {home.findViewById(R.id.weekday), home.findViewById(R.id.calendar), grid.getChildAt(4)};
        for (View tap : calendarTaps) {
            tap.performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(CalendarActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(CalendarActivity.CalendarType.CUSTOM_MOBINDUSTRY,
                    started.getSerializableExtra("CALENDAR_TYPE_PARAM"));
        }
    }

    @Test
    public void gridAsksForAPlaceWhileNoneIsSet() {
        // With no place set, grid items 2 and 4 open a LocationPickerDialog instead of a screen.
        placeInAfternoon(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = grid(home(activity));
        grid.getChildAt(2).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LocationPickerDialog);
        // Closing the first picker lets the next check see the dialog opened by item 4 and confirm
        // that it is the one showing.
        ShadowDialog.getLatestDialog().dismiss();
        grid.getChildAt(4).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LocationPickerDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tappingThePeekingCardSwapsAndBackBringsHomeForward() throws Exception {
        placeInAfternoon(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final CardView cards = (CardView) activity.findViewById(R.id.cardsview);
        // With Home in front the stack can be swiped.
        assertTrue(cards.canSwipe());
        final NewsView news = cards.getNewsView();
        final ViewGroup tabs = (ViewGroup) ((ViewGroup) news.findViewById(R.id.indicator)).getChildAt(0);
        // The channels arrive from the server asynchronously; the test waits for three tabs and
        // expects "Community" to be the first.
        TestServer.await("channels", new Callable<Boolean>() {
            public Boolean call() {
                return tabs.getChildCount() == 3;
            }
        });
        assertEquals("Community", ((TextView) tabs.getChildAt(0)).getText());

        ((ViewGroup) cards.getChildAt(0)).getChildAt(0).performClick();
        // After the tap and a second of animation, News is the last child, drawn on top, and
        // swiping is turned off.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(cards.canSwipe());
        assertTrue(cards.getChildAt(cards.getChildCount() - 1) == news.getParent());

        // Back sends Home to the front again and turns swiping back on.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(cards.canSwipe());
        assertTrue(cards.getChildAt(cards.getChildCount() - 1) == home(activity).getParent());
    }

    @Test
    public void cardTapReloadsTheChannelsWhenNoneAreStored() throws Exception {
        placeInAfternoon(true);
        // A single cached channel gives one tab straight away, with no call to the server.
        NewChannelEntity cached = new NewChannelEntity();
        NewChannelEntityDataEntity channel = new NewChannelEntityDataEntity(null);
        channel.setTitle("Cached");
        cached.setData(Collections.singletonList(channel));
        Settings.saveChannel(cached);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CardView cards = (CardView) activity.findViewById(R.id.cardsview);
        final ViewGroup tabs = (ViewGroup) ((ViewGroup) cards.getNewsView().findViewById(R.id.indicator)).getChildAt(0);
        assertEquals(1, tabs.getChildCount());

        // Once the cache is cleared, the card tap fetches the channels again, and the tab count
        // goes from 1 to the server's 3.
        Settings.clearChannel();
        ((ViewGroup) cards.getChildAt(0)).getChildAt(0).performClick();
        // Let the swap animation end, so that it does not linger into the next test.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestServer.await("channels", new Callable<Boolean>() {
            public Boolean call() {
                return tabs.getChildCount() == 3;
            }
        });
        assertEquals("Community", ((TextView) tabs.getChildAt(0)).getText());
    }
}
