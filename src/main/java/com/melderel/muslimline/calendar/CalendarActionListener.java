/*
 * Declares the navigation actions a calendar view can request: today, a chosen day, or one month
 * back or forward.
 */
package com.melderel.muslimline.calendar;

import com.melderel.muslimline.calendar.model.CalendarDay;

public interface CalendarActionListener {
    public void showToday();

    public void selectDate(CalendarDay day);

    public void previousMonth();

    public void nextMonth();
}
