/*
 * Drives CalendarActivity under Robolectric through its month grid, holiday list, wheel panel and
 * toggle in both calendar modes, and checks the Persian converter directly. Settings.calender
 * selects the mode: true shows the Hijri grid, false the Persian one. The shown month is read from
 * the timeIs label. In Hijri mode it is formatted MM/YYYY; in Persian mode it is month/year
 * without padding. The 42 grid days come from the MonthFragment held by CalendarFragment.
 */
package com.melderel.muslimline.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.melderel.muslimline.R;
import com.melderel.muslimline.calendar.model.CalendarDay;
import com.melderel.muslimline.calendar.persainCalendar.GregorianDateParts;
import com.melderel.muslimline.calendar.persainCalendar.PersianCalendarConverter;
import com.melderel.muslimline.calendar.persainCalendar.PersianDate;
import com.melderel.muslimline.util.Settings;

import org.joda.time.DateTime;
import org.joda.time.chrono.IslamicChronology;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    @Before
    @After
    public void hijriMode() {
        // Run both before and after each test, so a test that switches to Persian mode leaves no
        // changed static state for later tests.
        Settings.calender = true;
    }

    private static CalendarActivity open() {
        // setup() takes the activity through create, start and resume, so its fragments are
        // attached before the grid is looked up.
        return Robolectric.buildActivity(CalendarActivity.class).setup().get();
    }

    private static MonthFragment grid(CalendarActivity activity) {
        // The grid belongs to a MonthFragment held by CalendarFragment, which is found by its tag.
        return ((CalendarFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(CalendarFragment.TAG)).getMonthFragment();
    }

    private static void swipe(View grid, float fromX, float toX) {
        // A down at fromX and an up at toX on the same y, ten ms apart: going from 300 to 100 is a
        // leftward swipe of 200 pixels.
        grid.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        grid.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    private static String label(CalendarActivity activity) {
        return ((TextView) activity.findViewById(R.id.timeIs)).getText().toString();
    }

    @Test
    public void hijriGridNavigatesByButtonsSwipeDayHolidayAndToday() {
        CalendarActivity activity = open();
        // Today in the Islamic chronology; the label shows its month and year as MM/YYYY.
        DateTime now = DateTime.now(IslamicChronology.getInstance());
        assertEquals(now.toString("MM/YYYY"), label(activity));
        MonthFragment month = grid(activity);
        // Six rows of seven cells.
        assertEquals(42, month.getDays().size());
        // Weeks start on Monday: the blank days before the first are the previous month's.
        int lead = now.withDayOfMonth(1).getDayOfWeek() - 1;
        assertEquals(1, month.getDays().get(lead).getDate().getDayOfMonth());
        // A month starting on Monday has no leading cells to check.
        if (lead > 0) {
            assertTrue(month.getDays().get(0).isOutsideMonth());
        }

        activity.findViewById(R.id.next_btn).performClick();
        // Built from day 1, so adding a month never has to clamp the day to a shorter month.
        DateTime next = now.withDayOfMonth(1).plusMonths(1);
        assertEquals(next.toString("MM/YYYY"), label(activity));
        assertTrue(activity.isNavigationReady());
        // Two clicks back from the next month land on the previous month.
        activity.findViewById(R.id.previous_btn).performClick();
        activity.findViewById(R.id.previous_btn).performClick();
        assertEquals(now.withDayOfMonth(1).minusMonths(1).toString("MM/YYYY"), label(activity));

        // A tap on a day of the next month shown in the grid jumps there; such a day has no holiday dot.
        CalendarDay last = month.getDays().get(41);
        GridView cells = (GridView) month.findViewById(R.id.month_grid);
        assertEquals(View.INVISIBLE, cells.getAdapter().getView(41, null, cells).findViewById(R.id.gird_cell_point).getVisibility());
        // selectDate on an outside day moves to that day's own month, so the label follows last's
        // month and year.
        new CalendarNavigationCallback(activity).selectDate(last);
        assertEquals(last.getDate().toString("MM/YYYY"), label(activity));

        // A swipe to the left on the grid goes to the next month, to the right back again.
        new CalendarNavigationCallback(activity).showToday();
        View grid = month.findViewById(R.id.month_grid);
        // Leftward, from 300 to 100, so the next month is shown.
        swipe(grid, 300, 100);
        assertEquals(next.toString("MM/YYYY"), label(activity));
        swipe(grid, 100, 300);
        assertEquals(now.toString("MM/YYYY"), label(activity));

        // A holiday row jumps to its date: Ramadan 1st.
        ListView holidays = (ListView) activity.findViewById(R.id.holiday_lv);
        // Seven holiday rows; the row at position 3 is the start of Ramadan, Hijri month 09.
        assertEquals(7, holidays.getCount());
        View ramadan = holidays.getAdapter().getView(3, null, holidays);
        // performItemClick with position 3 and id 3 drives the list's item listener as a tap
        // would.
        holidays.performItemClick(ramadan, 3, 3);
        // The jump stays within the current Hijri year.
        assertEquals("09/" + now.getYear(), label(activity));

        // The today button is found through the month fragment, not the activity.
        month.findViewById(R.id.today).performClick();
        assertEquals(now.toString("MM/YYYY"), label(activity));
    }

    @Test
    public void wheelsPanelMaskAndFlag() {
        CalendarActivity activity = open();
        // The panel starts hidden. It must be visible after the settings click once the main
        // looper has run for one second, long enough for its animation to end.
        assertEquals(View.INVISIBLE, activity.slidingPanel.getVisibility());
        activity.showSettingButton().performClick();
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, activity.slidingPanel.getVisibility());
        assertTrue(activity.slidingPanel.getHeight() > 0);
        // Its bottom meets its parent's bottom, so the panel rests on the lower edge while the
        // overlay is fully opaque.
        assertEquals(((View) activity.slidingPanel.getParent()).getHeight(), activity.slidingPanel.getBottom());
        assertEquals(1F, activity.overlayView.getAlpha(), 0.01F);

        // Month index 0 (Muharram) and the year below the current one.
        int year = DateTime.now(IslamicChronology.getInstance()).getYear();
        // Month item 1 is set first and then scrolled back by one, so the month reaches index 0
        // through a scroll. The label then reads 01 with the previous year.
        activity.monthWheel.setCurrentItem(1);
        activity.yearWheel.setCurrentItem(49);
        activity.monthWheel.scroll(-1, 0);
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("01/" + (year - 1), label(activity));

        // Cancel slides the panel back: its top margin returns to panelTopMargin and the overlay
        // fades to transparent.
        activity.findViewById(R.id.wheel_cancel_btn).performClick();
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(activity.panelTopMargin,
                ((android.widget.RelativeLayout.LayoutParams) activity.slidingPanel.getLayoutParams()).topMargin);
        assertEquals(0F, activity.overlayView.getAlpha(), 0.01F);

        // Each click flips the toggle's selected state.
        activity.toggleView.performClick();
        assertTrue(activity.toggleView.isSelected());
        activity.toggleView.performClick();
        assertFalse(activity.toggleView.isSelected());
    }

    @Test
    public void persianGridStartsOnSaturdayAndKnowsMonthLengths() {
        // 1 Farvardin 1403 = 2024-03-20, a Wednesday: four blank cells from Saturday.
        GregorianDateParts nowruz = PersianCalendarConverter.persianDateToGregorian(new PersianDate(1403, 1, 1));
        // Month and day come back as plain ints, so the joined text has no leading zeros.
        assertEquals("2024-3-20", nowruz.getYear() + "-" + nowruz.getMonth() + "-" + nowruz.getDay());
        // Here the day of week counts from Saturday as 0, so Wednesday is 4, the same as the
        // number of blank cells.
        assertEquals(4, nowruz.getDayOfWeek());
        // Month 6 ends the 31-day months and month 7 starts the 30-day ones; the last month of
        // 1404 is given 30 days.
        assertEquals(31, new PersianDate(1403, 6, 1).getMonthLength());
        assertEquals(30, new PersianDate(1403, 7, 1).getMonthLength());
        assertEquals(30, new PersianDate(1404, 12, 1).getMonthLength());

        // Set before open(), so the activity starts in Persian mode.
        Settings.calender = false;
        CalendarActivity activity = open();
        MonthFragment month = grid(activity);
        DateTime iso = DateTime.now();
        PersianDate today = PersianCalendarConverter.gregorianToPersian(
                new GregorianDateParts(iso.getYear(), iso.getMonthOfYear(), iso.getDayOfMonth()));
        assertEquals(today.getMonth() + "/" + today.getYear(), label(activity));
        // Weeks start on Saturday and the day of week counts from Saturday as 0, so day 1 sits at
        // index lead, with lead outside cells before it.
        int lead = PersianCalendarConverter.persianDateToGregorian(
                new PersianDate(today.getYear(), today.getMonth(), 1)).getDayOfWeek();
        assertFalse(month.getDays().get(lead).isOutsideMonth());
        if (lead > 0) {
            assertTrue(month.getDays().get(lead - 1).isOutsideMonth());
        }
        activity.findViewById(R.id.next_btn).performClick();
        // Month 12 gives 12 % 12 + 1 = 1 and the year goes up by one; month 5 gives 6 in the same
        // year.
        int nextMonth = today.getMonth() % 12 + 1;
        assertEquals(nextMonth + "/" + (today.getYear() + (nextMonth == 1 ? 1 : 0)), label(activity));
    }
}
