/*
 * A RelativeLayout that inflates a weekday header and a day grid and fills them for one month. The
 * day list has leading cells before day 1, the month's own days with any matching holiday
 * attached, and trailing cells that pad toward six rows of seven. When Settings.calender is false
 * it uses Persian months with a Saturday-first header; when true, Islamic months with a
 * Monday-first header. filterHolidays must run before buildDayList, and setupViews must run before
 * setCurrentDate or refreshDays, which use the adapter it creates.
 */
package com.melderel.muslimline.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melderel.muslimline.R;
import com.melderel.muslimline.calendar.model.CalendarDay;
import com.melderel.muslimline.calendar.model.DateWrapper;
import com.melderel.muslimline.calendar.persainCalendar.GregorianDateParts;
import com.melderel.muslimline.calendar.persainCalendar.PersianCalendarConverter;
import com.melderel.muslimline.calendar.persainCalendar.PersianDate;
import com.melderel.muslimline.util.Settings;
import com.melderel.muslimline.view.MyTouchGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.chrono.IslamicChronology;

public class MonthFragment extends RelativeLayout {

    public List<CalendarDay> days;
    private Context context;
    private  DateTime currentDate;
    private  DayGridAdapter dayAdapter;
    private  String[] weekdayNames;
    private List<DateWrapper> holidays;
    /**
     * Holidays of the month last passed to filterHolidays; buildDayList matches days only against
     * this list.
     */
    private ArrayList<DateWrapper> monthHolidays;
    CalendarActionListener callback;

    /**
     * The layout-style constructors leave currentDate, holidays and the grid unset; nothing is
     * inflated until setupViews runs.
     */
    public MonthFragment(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public MonthFragment(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Fields are assigned before setupViews because filterHolidays reads holidays; month is both
     * the current date and the month drawn.
     */
    public MonthFragment(Context context, DateTime month, ArrayList<DateWrapper> holidays, CalendarActionListener callback) {
        this(context, null);
        this.context = context;
        this.currentDate = month;
        this.holidays = holidays;
        this.callback = callback;
        this.setupViews(month);
    }

    /**
     * Fills seven English three-letter names. The Persian order maps columns 0 to 6 onto Joda day
     * numbers 6, 7, 1 to 5, so the header runs Saturday to Friday. The Islamic branch uses i + 1,
     * giving Monday to Sunday.
     */
    private void initWeekdayNames() {
        String[] names = new String[7];
        if (!Settings.calender) {
            for (int i = 0; i < names.length; i++) {
                int dayOfNumber = 0;
                switch (i) {
                    case 0:
                        dayOfNumber = 6;// saturday
                        break;
                    case 1:
                        dayOfNumber = 7;//sunday
                        break;
                    case 2:
                        dayOfNumber = 1;//monday
                        break;
                    case 3:
                        dayOfNumber = 2;//Tuesday
                        break;
                    case 4:
                        dayOfNumber = 3;//wednesday
                        break;
                    case 5:
                        dayOfNumber = 4;//thursday
                        break;
                    case 6:
                        dayOfNumber = 5;//friday
                        break;
                }
                // Takes the current moment, moves it to the wanted weekday within its week and
                // formats only the weekday name.
                DateTime weekdayName = new DateTime(IslamicChronology.getInstance()).withDayOfWeek(dayOfNumber);
                names[i] = org.joda.time.format.DateTimeFormat.forPattern("EEE").withLocale(Locale.ENGLISH).print(weekdayName);
            }
        } else {
            for (int i = 0; i < names.length; i++) {
                DateTime weekdayName = new DateTime(IslamicChronology.getInstance()).withDayOfWeek(i + 1);
                names[i] = org.joda.time.format.DateTimeFormat.forPattern("EEE").withLocale(Locale.ENGLISH).print(weekdayName);
            }
        }

        this.weekdayNames = names;
    }

    /**
     * Every cell date is monthAsTrueDate plus a day offset, so the given date need not be day 1.
     */
    private List<CalendarDay> buildDayList(DateTime month) {
        List<CalendarDay> days = new ArrayList<CalendarDay>();
        int year = month.getYear();
        int monthOfYear = month.getMonthOfYear();
        int dayOfMonth = month.getDayOfMonth();

        // Rebuilt at 02:00 in Islamic chronology from the argument's fields, so callers pass
        // Islamic-chronology dates.
        DateTime monthAsTrueDate = new DateTime(year, monthOfYear, dayOfMonth, 2, 0, 0, 0, IslamicChronology.getInstance());
        int weekday = 0;
        int monthLength = 0;
        int overflow = 0;
        // In the Persian branch, dayOfMonth becomes the Persian day so that offsets count from
        // Persian day 1. The leading count is the converter's weekday of that day 1, and the
        // length is the Persian month's length.
        if (!Settings.calender) {
            //-------------------------Persian--------------//
            GregorianDateParts parts = new GregorianDateParts(monthAsTrueDate.withChronology(ISOChronology.getInstance()).getYear(), month.withChronology(ISOChronology.getInstance()).getMonthOfYear(), month.withChronology(ISOChronology.getInstance()).getDayOfMonth());
            PersianDate persian = PersianCalendarConverter.gregorianToPersian(parts);
            dayOfMonth = persian.getDay();
            persian.setDay(1);
            weekday = PersianCalendarConverter.persianDateToGregorian(persian).getDayOfWeek();
            monthLength = (int) persian.getMonthLength();
            persian.setDay(monthLength);
            // Trailing cells fill out six rows of seven: a 31-day month with 2 leading cells gets
            // 42 - 31 - 2 = 9. A negative result adds none.
            overflow = 6 * 7 - monthLength - weekday;
            //-----------------------Persian(End)-----------//

        } else {
            //-------------------------Miladi-------------//
            weekday = monthAsTrueDate.withDayOfMonth(1).getDayOfWeek() - 1;
            // The leading count set above is Joda's weekday of day 1 minus one, matching the
            // Monday-first header: a Monday start gives 0 and a Sunday start gives 6. Islamic
            // months have 29 or 30 days.
            monthLength = monthAsTrueDate.dayOfMonth().getMaximumValue();
            overflow = 6 * 7 - monthLength - weekday;
            //-------------------------Miladi(End)--------//
        }
        // Leading offsets reach back before day 1. With dayOfMonth 10 and 3 leading cells, i = 0
        // gives 0 - 3 - 10 + 1 = -12, three days before day 1, and i = 2 gives the day before day
        // 1.
        for (int i = 0; i < weekday; i++) {
            CalendarDay calendarDay = new CalendarDay().setDate(monthAsTrueDate.plusDays(i - weekday - dayOfMonth + 1));
            calendarDay.setOutsideMonth(true);
            days.add(calendarDay);
        }

        for (int i = 0; i < monthLength; i++) {
            CalendarDay calendarDay = new CalendarDay().setDate(monthAsTrueDate.plusDays(i - dayOfMonth + 1));
            // Each day gets at most one holiday, since the first match wins.
            if (monthHolidays != null && !(monthHolidays.isEmpty())) {
                for (DateWrapper day : monthHolidays) {
                    // Joda equality also compares chronology, and both sides are compared at the
                    // start of day. Islamic mode therefore needs holidays already in Islamic
                    // chronology, while Persian mode converts each holiday to Islamic first.
                    if (Settings.calender) {
                        if ((day.getDate().withTimeAtStartOfDay()).equals((calendarDay.getDate().withTimeAtStartOfDay()))) {
                            calendarDay.setEvent(day);
                            break;
                        }
                    } else {
                        if (((day.getDate().withChronology(IslamicChronology.getInstance())).withTimeAtStartOfDay()).equals((calendarDay.getDate().withTimeAtStartOfDay()))) {
                            calendarDay.setEvent(day);
                            break;
                        }
                    }
                }
            }
            days.add(calendarDay);
        }

        // Trailing offsets start at monthLength - dayOfMonth + 1, the first day after the month.
        for (int i = 0; i < overflow; i++) {
            CalendarDay calendarDay = new CalendarDay().setDate(monthAsTrueDate.plusDays(monthLength - dayOfMonth + i + 1));
            calendarDay.setOutsideMonth(true);
            days.add(calendarDay);
        }
        return days;
    }

    /**
     * Keeps the holidays that fall in the shown month and stores them in monthHolidays; with no
     * holiday list the result is empty. Islamic mode compares the year and month fields of each
     * holiday's DateTime. Persian mode compares its Persian date with the Persian year and month
     * of the given date.
     */
    private ArrayList<DateWrapper> filterHolidays(DateTime month) {
        ArrayList<DateWrapper> monthHolidays = new ArrayList<DateWrapper>();
        if (holidays != null) {
            int year = month.getYear();
            int monthOfYear = month.getMonthOfYear();
            for (DateWrapper day : holidays) {
                if (Settings.calender) {
                    if (day.getDate().getYear() == year && day.getDate().getMonthOfYear() == monthOfYear)
                        monthHolidays.add(day);
                } else {
                    PersianDate holidayDate = day.getPersianDate();
                    DateTime isoMonth = month.toDateTime(ISOChronology.getInstance());
                    GregorianDateParts parts = new GregorianDateParts(isoMonth.getYear(), isoMonth.getMonthOfYear(), isoMonth.getDayOfMonth());
                    PersianDate persian = PersianCalendarConverter.gregorianToPersian(parts);

                    if (holidayDate.getYear() == persian.getYear() && holidayDate.getMonth() == persian.getMonth())
                        monthHolidays.add(day);
                }
            }
        }
        this.monthHolidays = monthHolidays;
        return monthHolidays;
    }

    public List<CalendarDay> getDays() {
        return days;
    }

    /**
     * Takes effect only at the next filterHolidays, through setupViews or refreshDays.
     */
    public void setHolidays(List<DateWrapper> holidays) {
        this.holidays = holidays;
    }

    /**
     * Inflates the layout into this view, then builds holidays, days and weekday names in that
     * order before wiring the adapters and listeners.
     */
    public void setupViews(DateTime date) {
        LayoutInflater li = LayoutInflater.from(context);
        ViewGroup root = (ViewGroup) li.inflate(R.layout.month_fragment, this, true);

        this.filterHolidays(date);
        this.days = buildDayList(date);
        this.initWeekdayNames();

        ((GridView) root.findViewById(R.id.weekday_grid)).setAdapter(new ArrayAdapter<String>(context, R.layout.weekday_tv, weekdayNames));

        MyTouchGridView monthGrid = (MyTouchGridView) root.findViewById(R.id.month_grid);
        TextView today = (TextView) root.findViewById(R.id.today);
        today.setOnClickListener(new NavClickListener(this));

        dayAdapter = new DayGridAdapter(context, days);
        monthGrid.setAdapter(dayAdapter);
        monthGrid.setOnItemClickListener(new DayClickListener(this));
        monthGrid.setSwipeListener(new ControlCallbacks(this));
    }

    public DateTime getCurrentDate() {
        return currentDate;
    }

    /**
     * Changes only the stored date and redraws the existing cells; it does not rebuild the days
     * for a new month.
     */
    public void setCurrentDate(DateTime d) {
        currentDate = d;
        dayAdapter.notifyDataSetChanged();
    }

    /**
     * Full rebuild for a new month that reuses the existing adapter, in the same order as
     * setupViews.
     */
    public void refreshDays(DateTime month) {
        this.currentDate = month;
        this.filterHolidays(month);
        this.days = buildDayList(month);
        dayAdapter.setItems(days);
    }

}
