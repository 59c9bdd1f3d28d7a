package com.melderel.muslimline.calendar;

import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListView;
import android.widget.RelativeLayout;

import antistatic.spinnerwheel.AbstractWheel;

import com.melderel.muslimline.Base.BaseActivity;
import com.melderel.muslimline.R;
import com.melderel.muslimline.calendar.persainCalendar.GregorianDateParts;
import com.melderel.muslimline.calendar.persainCalendar.PersianCalendarConverter;
import com.melderel.muslimline.calendar.persainCalendar.PersianDate;
import com.melderel.muslimline.calendar.wheel.MonthWheelAdapter;
import com.melderel.muslimline.calendar.wheel.YearWheelAdapter;
import com.melderel.muslimline.util.Settings;
import com.melderel.muslimline.view.MyTouchFrameLayout;
import com.nineoldandroids.view.ViewHelper;

import org.joda.time.DateTime;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.chrono.IslamicChronology;

/**
 * The calendar screen: the month grid (CalendarFragment), the holiday list of the shown year, and a panel of
 * month and year wheels that slides up over a dimmed mask.
 */
public class CalendarActivity extends BaseActivity {

    public static enum CalendarType {
        STANDARD, CUSTOM_MOBINDUSTRY
    }

    /** Years offered on each side of the current one by the year wheel. */
    private static final int YEAR_SCOPE = 50;

    private HolidayAdapter holidayProvider;
    /**
     * False while a wheel-driven move is under way; showDate sets it back to true.
     */
    private boolean navigationReady = true;
    private int middleYear;
    View slidingPanel;
    int panelTopMargin;
    View overlayView;
    boolean toggleChecked = false;
    View toggleView;
    AbstractWheel monthWheel;
    AbstractWheel yearWheel;
    boolean firstWheelReady = true;
    boolean secondWheelReady = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        setTitle(R.string.main_holiday_label);
        setupBackButton();

        // Today in the Islamic chronology; the holiday list starts from it.
        DateTime today = DateTime.now(IslamicChronology.getInstance());
        holidayProvider = new HolidayAdapter(this, today);
        ListView holidayList = (ListView) findViewById(R.id.holiday_lv);
        holidayList.setAdapter(holidayProvider);
        holidayList.setOnItemClickListener(new DateTagItemClickListener(this));

        CalendarFragment calendarFragment = new CalendarFragment();
        calendarFragment.setCallback(new CalendarNavigationCallback(this));
        // showDate finds the fragment by CalendarFragment.TAG, so it must be added under that tag.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.calendar_container, calendarFragment, CalendarFragment.TAG).commit();

        overlayView = findViewById(R.id.calendar_mask);
        // The mask starts fully transparent; opening the panel fades it in.
        ViewHelper.setAlpha(overlayView, 0F);
        ((MyTouchFrameLayout) overlayView).setClickListener(new SlidePanelClickListener(this));

        // The panel starts one screen height down, out of sight.
        panelTopMargin = screenHeight;
        slidingPanel = findViewById(R.id.wheel_panel);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) slidingPanel.getLayoutParams();
        // Parked below the screen; the negative bottom margin leaves it room to measure its natural height.
        params.setMargins(0, panelTopMargin, 0, -panelTopMargin);
        slidingPanel.setLayoutParams(params);
        slidingPanel.setVisibility(View.INVISIBLE);
        // The panel takes its own taps, so they don't fall through to the mask and close it.
        slidingPanel.setOnClickListener(new NoOpClickListener(this));
        findViewById(R.id.wheel_cancel_btn).setOnClickListener(new PanelToggleClickListener(this));
        showSettingButton().setOnClickListener(new SlidePanelToggleListener(this));
        findViewById(R.id.today_btn).setOnClickListener(new ResetToNowClickListener(this));
        toggleView = findViewById(R.id.flag_toggle);
        toggleView.setOnClickListener(new FlagToggleClickListener(this));
        // Shows the toggle in its initial unchecked state.
        updateToggleView(toggleView);

        // Settings.calender chooses the year system: Islamic year when true, otherwise the Persian
        // year of today's Gregorian date.
        if (Settings.calender) {
            middleYear = today.getYear();
        } else {
            DateTime iso = today.withChronology(ISOChronology.getInstance());
            middleYear = PersianCalendarConverter.gregorianToPersian(new GregorianDateParts(iso.getYear(),
                    iso.getMonthOfYear(), iso.getDayOfMonth())).getYear();
        }
        YearWheelAdapter yearAdapter = new YearWheelAdapter(this);
        yearAdapter.addYearRange(middleYear, YEAR_SCOPE);
        monthWheel = (AbstractWheel) findViewById(R.id.month_wheel);
        monthWheel.setViewAdapter(new MonthWheelAdapter(this));
        monthWheel.addScrollingListener(new FirstWheelScrollListener(this));
        yearWheel = (AbstractWheel) findViewById(R.id.year_wheel);
        yearWheel.setViewAdapter(yearAdapter);
        yearWheel.addScrollingListener(new SecondWheelScrollListener(this));
        // Index YEAR_SCOPE is middleYear itself, since the wheel lists years from middleYear -
        // YEAR_SCOPE upward.
        yearWheel.setCurrentItem(YEAR_SCOPE);
    }

    public HolidayAdapter getHolidayProvider() {
        return holidayProvider;
    }

    public boolean isNavigationReady() {
        return navigationReady;
    }

    public void setNavigationReady(boolean navigationReady) {
        this.navigationReady = navigationReady;
    }

    /**
     * Moves the grid, its labels and the holiday list to the month of d. Holiday tags of the Persian mode are
     * ISO dates, while the grid compares Islamic ones, so d is turned into the Islamic chronology first.
     */
    public void showDate(DateTime d, boolean animate) {
        DateTime date = d.withChronology(IslamicChronology.getInstance());
        CalendarFragment fragment = (CalendarFragment) getSupportFragmentManager()
                .findFragmentByTag(CalendarFragment.TAG);
        fragment.getMonthFragment().refreshDays(date);
        fragment.getMonthFragment().setCurrentDate(date);
        fragment.updateDateLabels(date);
        holidayProvider.setDate(date);
        // The move is done, so the wheels may drive the next one.
        setNavigationReady(true);
    }

    /**
     * Called when either wheel stops: first is the month index (0-based), second the index in the year list.
     */
    void onWheelSelectionChanged(int first, int second) {
        // Index back to a year. With middleYear 1445 and second 48, this gives 1443.
        int year = middleYear - YEAR_SCOPE + second;
        DateTime date;
        if (Settings.calender) {
            // first is 0-based and Joda months are 1-based, so month index 0 becomes month 1.
            date = new DateTime(year, first + 1, 1, 2, 0, 0, 0, IslamicChronology.getInstance());
        } else {
            // The first day of the Persian month, as an ISO date; showDate then turns it into the
            // Islamic chronology.
            GregorianDateParts parts = PersianCalendarConverter.persianDateToGregorian(new PersianDate(year, first + 1, 1));
            date = new DateTime(parts.getYear(), parts.getMonth(), parts.getDay(), 2, 0, 0, 0,
                    ISOChronology.getInstance());
        }
        // Blocks further wheel moves until showDate has moved the grid.
        setNavigationReady(false);
        showDate(date, true);
    }

    void updateToggleView(View view) {
        view.setSelected(toggleChecked);
    }

    /**
     * Fades a view's alpha to the given value over duration milliseconds, as the adjustment screen does.
     */
    void fadeView(View view, float alpha, int duration) {
        // The property animator is used only from Honeycomb on. Older systems fall back to a view
        // animation.
        if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
            // Starts from the view's current alpha, so a fade that interrupts another does not
            // jump.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(new float[]{ViewHelper.getAlpha(view), alpha});
            valueAnimator.setDuration(duration);
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.addUpdateListener(new AlphaUpdateListener(this, view));
            valueAnimator.start();
        } else {
            AlphaAnimation alphaAnimation = new AlphaAnimation(ViewHelper.getAlpha(view), alpha);
            alphaAnimation.setDuration(duration);
            // A view animation only changes what is drawn, so the listener is given the target
            // alpha to keep.
            alphaAnimation.setAnimationListener(new FadeAnimationListener(this, view, alpha));
            view.startAnimation(alphaAnimation);
        }
    }

    /**
     * hide false slides the panel in and true slides it out; the listeners move its margin when the animation ends.
     */
    void slidePanel(View view, boolean hide) {
        // The show and hide listeners get these params to move the margin once the animation ends.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        Animation animation;
        if (!hide) {
            // The parent ends above the screen bottom by the status bar: the panel is to end at the parent's bottom.
            panelTopMargin = ((View) view.getParent()).getHeight();
            animation = AnimationUtils.loadAnimation(this, R.anim.translate_in);
            animation.setAnimationListener(new ShowPanelAnimationListener(this, params, view));
        } else {
            animation = AnimationUtils.loadAnimation(this, R.anim.translate_out);
            animation.setAnimationListener(new HidePanelAnimationListener(this, params, view));
        }
        view.startAnimation(animation);
    }
}
