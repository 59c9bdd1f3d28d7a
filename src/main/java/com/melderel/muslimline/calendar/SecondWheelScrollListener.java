/*
 * Handles the second spinner wheel stopping, in the same way as the first-wheel listener. Until
 * both ready flags are set, it only marks the second wheel ready. Once both are set, every
 * finished scroll reports the month and year wheel positions to onWheelSelectionChanged.
 */
package com.melderel.muslimline.calendar;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

class SecondWheelScrollListener implements OnWheelScrollListener {

    final CalendarActivity activity;

    SecondWheelScrollListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollingStarted(AbstractWheel wheel) {
    }

    @Override
    public void onScrollingFinished(AbstractWheel wheel) {
        if (!activity.firstWheelReady || !activity.secondWheelReady) {
            activity.secondWheelReady = true;
        } else {
            int month = activity.monthWheel.getCurrentItem();
            int year = activity.yearWheel.getCurrentItem();
            activity.onWheelSelectionChanged(month, year);
        }
    }
}
