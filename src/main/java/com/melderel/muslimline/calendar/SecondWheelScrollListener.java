package com.melderel.muslimline.calendar;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

class SecondWheelScrollListener implements OnWheelScrollListener {

    final CalendarActivity activity;

    SecondWheelScrollListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(AbstractWheel wheel) {
    }

    @Override
    public void b(AbstractWheel wheel) {
        if (!activity.firstWheelReady || !activity.secondWheelReady) {
            activity.secondWheelReady = true;
        } else {
            int day = activity.dayWheel.j();
            int month = activity.monthWheel.j();
            activity.onWheelSelectionChanged(day, month);
        }
    }
}
