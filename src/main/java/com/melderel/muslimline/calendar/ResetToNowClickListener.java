/*
 * Jumps to the current Islamic-chronology date on click, clearing the activity's navigation-ready
 * flag first as the other navigation paths do.
 */
package com.melderel.muslimline.calendar;

import android.view.View;

import org.joda.time.DateTime;
import org.joda.time.chrono.IslamicChronology;

class ResetToNowClickListener implements View.OnClickListener {

    final CalendarActivity activity;

    ResetToNowClickListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setNavigationReady(false);
        activity.showDate(DateTime.now(IslamicChronology.getInstance()), true);
    }
}
