/*
 * Shows a month grid, two date labels and previous/next buttons. onCreateView builds the
 * MonthFragment for today with the activity's holidays and the callback stored by setCallback.
 * Month steps run only while the activity reports navigation ready. Each step clears that flag,
 * computes the target with getMonthDate and hands it to the activity's showDate. When
 * Settings.calender is false, steps and labels use Persian months; when it is true, they use
 * Joda's Islamic months.
 */
package com.melderel.muslimline.calendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melderel.muslimline.Base.BaseFragment;
import com.melderel.muslimline.R;
import com.melderel.muslimline.calendar.persainCalendar.GregorianDateParts;
import com.melderel.muslimline.calendar.persainCalendar.PersianCalendarConverter;
import com.melderel.muslimline.calendar.persainCalendar.PersianDate;
import com.melderel.muslimline.util.AppUtils;
import com.melderel.muslimline.util.Settings;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.chrono.IslamicChronology;

public class CalendarFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = CalendarFragment.class.getSimpleName();

    private TextView timeIsText;
    private TextView timeGeText = null;
    private boolean holidaysObtained = false;
    /**
     * Fixed at construction; it seeds both the first grid and the first labels.
     */
    private final DateTime today = DateTime.now(IslamicChronology.getInstance());
    private MonthFragment monthFragment;
    /**
     * Only read when onCreateView builds the grid, so setCallback must run before it.
     */
    private CalendarActionListener callback;
    private ImageView previousButton, nextButton;

    public MonthFragment getMonthFragment() {
        return monthFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_calendar, container, false);

        timeIsText = (TextView) root.findViewById(R.id.timeIs);
        timeGeText = (TextView) root.findViewById(R.id.timeGe);
        previousButton = (ImageView) root.findViewById(R.id.previous_btn);
        nextButton = (ImageView) root.findViewById(R.id.next_btn);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        if (savedInstanceState != null) {
            holidaysObtained = savedInstanceState.getBoolean("HOLIDAYS_OBTAINED");
        }


        // The host must be a CalendarActivity; the grid starts on today with the activity's full
        // holiday list.
        monthFragment = new MonthFragment(getContext(), today, ((CalendarActivity) getActivity()).getHolidayProvider().getHolidays(), callback);
        // A zero width means the screen metrics were not read yet.
        if (Settings.screenWidth == 0)
            Settings.initScreenMetrics(getActivity());
        // Grid height is the screen width minus 50dp in pixels; if 50dp converts to 150px, a
        // 1080px-wide screen gives 930px.
        int height = Settings.screenWidth - (int) AppUtils.dpToPx(getResources(), 50.0F);
        monthFragment.setLayoutParams(
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        height
                ));

        root.addView(monthFragment);

        return root;
    }

    /**
     * Ignored while the navigation flag is false. Clearing the flag before the step means extra
     * taps do nothing until the flag is set true again.
     */
    public void showPreviousMonth() {
        if (((CalendarActivity) getActivity()).isNavigationReady()) {
            ((CalendarActivity) getActivity()).setNavigationReady(false);
            DateTime jodaDate = getMonthDate(-1);
            ((CalendarActivity) getActivity()).showDate(jodaDate, true);
        }
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

    }

    public void setCallback(CalendarActionListener callback) {
        this.callback = callback;
    }

    /**
     * Callers pass Islamic-chronology dates. The Persian branch rebuilds the date at 02:00 from
     * its fields as Islamic, reads the ISO fields of that instant and converts them to Persian.
     * The top label is month/year without padding, so Persian month 3 shows as 3/ then the year.
     */
    public void updateDateLabels(DateTime month) {
        if (!Settings.calender) {

            int year = month.getYear();
            int monthOfYear = month.getMonthOfYear();
            int day = month.getDayOfMonth();
            DateTime date = new DateTime(year, monthOfYear, day, 2, 0, 0, 0, IslamicChronology.getInstance());
            GregorianDateParts parts = new GregorianDateParts(date.withChronology(ISOChronology.getInstance()).getYear(), date.withChronology(ISOChronology.getInstance()).getMonthOfYear(), date.withChronology(ISOChronology.getInstance()).getDayOfMonth());
            PersianDate persian = PersianCalendarConverter.gregorianToPersian(parts);
            // set the time Shamsi..............//
            timeIsText.setText(persian.getMonth() + "/" + persian.getYear());
            // set the time Miladi..............//
            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
            // The lower label is the same instant as Gregorian MM/dd/yyyy in the default time
            // zone.
            timeGeText.setText(format.format(month.toGregorianCalendar().getTime()));
        } else {
            // Joda's MM/YYYY prints the zero-padded Islamic month and year of era, for example 03/
            // then the year.
            timeIsText.setText(month.toString("MM/YYYY", Locale.ENGLISH));
            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
            timeGeText.setText(format.format(month.toGregorianCalendar().getTime()));
        }
    }

    /**
     * Returns day 1 of the month n months from the grid's current date, as an Islamic-chronology
     * DateTime.
     */
    public DateTime getMonthDate(int n) {
        DateTime newDate = null;
        if (!Settings.calender) {

            DateTime date = getMonthFragment().getCurrentDate().toDateTime(ISOChronology.getInstance());
            GregorianDateParts parts = new GregorianDateParts(date.getYear(), date.getMonthOfYear(), date.getDayOfMonth());
            PersianDate persian = PersianCalendarConverter.gregorianToPersian(parts);
            int year = persian.getYear();
            int month = persian.getMonth();
            int day = persian.getDay();
            // For n > 0 on 1-based months, month 12 plus 1 gives m 13 and y 1, so month 1 of the
            // next year. Month 11 plus 1 gives m 12 with remainder 0, which is restored to month
            // 12 of the same year.
            int y = 0, m = 0;
            if (n > 0) {
                m = month + n;
                y = m / 12;
                m = m % 12;
                if (m == 0) {
                    y--;
                    m += 12;
                }
                y += year;
            } else {
                // For n <= 0, Java's truncating division makes m <= 0 borrow a year. Month 1 minus
                // 1 gives m 0, so month 12 of the previous year; month 5 minus 13 gives m -8, so
                // month 4 of the previous year. With n = 0 the month is unchanged.
                m = month + n;
                y = m / 12;
                m = m % 12;
                if (m <= 0) {
                    y--;
                    m += 12;
                }
                y += year;
            }
            PersianDate target = new PersianDate(y, m, 1);
            double monthLength = target.getMonthLength();
            if (day > (monthLength)) {
                target.setDay((int) (monthLength));
                target.setDay(1);
            } else {
                target.setDay(day);
                target.setDay(1);
            }

            // The target ends on day 1. It goes back to Gregorian, is built at 02:00 in ISO and is
            // re-expressed in Islamic chronology.
            GregorianDateParts gregorian = PersianCalendarConverter.persianDateToGregorian(target);
            date = new DateTime(gregorian.getYear(), gregorian.getMonth(), gregorian.getDay(), 2, 0, 0, ISOChronology.getInstance());
            newDate = date.toDateTime(IslamicChronology.getInstance());
        } else {
            // Joda carries month steps across years, so n = 0 yields day 1 of the current month.
            newDate = getMonthFragment().getCurrentDate().withDayOfMonth(1);
            if (n < 0) {
                newDate = newDate.minusMonths(n * -1);
            } else if (n > 0) {
                newDate = newDate.plusMonths(n);
            }
        }
        return newDate;
    }

    public void showNextMonth() {
        if (((CalendarActivity) getActivity()).isNavigationReady()) {
            ((CalendarActivity) getActivity()).setNavigationReady(false);
            DateTime jodaDate = getMonthDate(1);
            ((CalendarActivity) getActivity()).showDate(jodaDate, true);
        }
    }

    @Override
    public void onActivityCreated(Bundle icicle) {
        super.onActivityCreated(icicle);
        // The first labels come from today, once the views exist.
        updateDateLabels(today);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("HOLIDAYS_OBTAINED", holidaysObtained);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.previous_btn:
                showPreviousMonth();
                break;
            case R.id.next_btn:
                showNextMonth();
                break;
        }
    }
}
