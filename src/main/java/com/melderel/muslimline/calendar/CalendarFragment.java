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
    private final DateTime today = DateTime.now(IslamicChronology.getInstance());
    private MonthFragment monthFragment;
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


        monthFragment = new MonthFragment(getContext(), today, ((CalendarActivity) getActivity()).getHolidayProvider().getHolidays(), callback);
        if (Settings.screenWidth == 0)
            Settings.initScreenMetrics(getActivity());
        int h_ = Settings.screenWidth - (int) AppUtils.dpToPx(getResources(), 50.0F);
        monthFragment.setLayoutParams(
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        h_
                ));

        root.addView(monthFragment);

        return root;
    }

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

    public void updateDateLabels(DateTime month) {
        if (!Settings.calender) {

            int _year_ = month.getYear();
            int _month_ = month.getMonthOfYear();
            int _day_ = month.getDayOfMonth();
            DateTime _monT_ = new DateTime(_year_, _month_, _day_, 2, 0, 0, 0, IslamicChronology.getInstance());
            GregorianDateParts parts = new GregorianDateParts(_monT_.withChronology(ISOChronology.getInstance()).getYear(), _monT_.withChronology(ISOChronology.getInstance()).getMonthOfYear(), _monT_.withChronology(ISOChronology.getInstance()).getDayOfMonth());
            PersianDate _pd_ = PersianCalendarConverter.gregorianToPersian(parts);
            // set the time Shamsi..............//
            timeIsText.setText(_pd_.getMonth() + "/" + _pd_.getYear() + "");
            // set the time Miladi..............//
            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
            timeGeText.setText(format.format(month.toGregorianCalendar().getTime()).toString() + "");
        } else {
            timeIsText.setText(month.toString("MM/YYYY", Locale.ENGLISH) + "");
            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
            timeGeText.setText(format.format(month.toGregorianCalendar().getTime()).toString() + "");
        }
    }

    public DateTime getMonthDate(int n) {
        DateTime newDate = null;
        if (!Settings.calender) {

            DateTime _monT_1 = getMonthFragment().getCurrentDate().toDateTime(ISOChronology.getInstance());
            GregorianDateParts parts = new GregorianDateParts(_monT_1.getYear(), _monT_1.getMonthOfYear(), _monT_1.getDayOfMonth());
            PersianDate _pd_ = PersianCalendarConverter.gregorianToPersian(parts);
            int year = _pd_.getYear();
            int month = _pd_.getMonth();
            int day_ = _pd_.getDay();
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
                m = month + n;
                y = m / 12;
                m = m % 12;
                if (m <= 0) {
                    y--;
                    m += 12;
                }
                y += year;
            }
            PersianDate _pd = new PersianDate(y, m, 1);
            double month_lenth = _pd.getMonthLength();
            if (day_ > (month_lenth)) {
                _pd.setDay((int) (month_lenth));
                _pd.setDay(1);
            } else {
                _pd.setDay(day_);
                _pd.setDay(1);
            }

            GregorianDateParts _p_m = PersianCalendarConverter.persianDateToGregorian(_pd);
            _monT_1 = new DateTime(_p_m.getYear(), _p_m.getMonth(), _p_m.getDay(), 2, 0, 0, ISOChronology.getInstance());
            newDate = _monT_1.toDateTime(IslamicChronology.getInstance());
        } else {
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
