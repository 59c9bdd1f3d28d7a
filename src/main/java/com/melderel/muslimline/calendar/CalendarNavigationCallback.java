/*
 * Routes navigation requests to the activity. Today and a chosen day go straight to showDate with
 * the navigation-ready flag cleared. Month steps are delegated to the CalendarFragment registered
 * under its TAG, which applies its own ready check.
 */
package com.melderel.muslimline.calendar;

import org.joda.time.DateTime;
import org.joda.time.chrono.IslamicChronology;

import com.melderel.muslimline.calendar.model.CalendarDay;

class CalendarNavigationCallback implements CalendarActionListener {


    final CalendarActivity activity;

    CalendarNavigationCallback(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showToday() {
        activity.setNavigationReady(false);
        activity.showDate(DateTime.now(IslamicChronology.getInstance()), true);
    }

    @Override
    public void selectDate(CalendarDay day) {
        activity.setNavigationReady(false);
        activity.showDate(day.getDate(), true);
    }

    /**
     * The cast needs that fragment to be attached under CalendarFragment.TAG; a null lookup throws
     * here.
     */
    @Override
    public void previousMonth() {
        ((CalendarFragment)  activity.getSupportFragmentManager().findFragmentByTag(CalendarFragment.TAG)).showPreviousMonth();
    }

    @Override
    public void nextMonth() {
        ((CalendarFragment)  activity.getSupportFragmentManager().findFragmentByTag(CalendarFragment.TAG)).showNextMonth();
    }
}
