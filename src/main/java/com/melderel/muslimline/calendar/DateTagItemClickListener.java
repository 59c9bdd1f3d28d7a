/*
 * Shows the date stored as a clicked list item's view tag, after clearing the activity's
 * navigation-ready flag.
 */
package com.melderel.muslimline.calendar;

import android.view.View;
import android.widget.AdapterView;

import org.joda.time.DateTime;

class DateTagItemClickListener implements AdapterView.OnItemClickListener {

    final CalendarActivity activity;

    DateTagItemClickListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
        activity.setNavigationReady(false);
        // The tag must be a DateTime, or the cast fails.
        DateTime month = (DateTime) view.getTag();
        activity.showDate(month, true);
    }
}
