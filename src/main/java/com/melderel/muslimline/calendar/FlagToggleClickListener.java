/*
 * Flips the activity's toggleChecked flag on each click, then asks the activity to redraw its
 * toggle view with the new value.
 */
package com.melderel.muslimline.calendar;

import android.view.View;

class FlagToggleClickListener implements View.OnClickListener {

    final CalendarActivity activity;

    FlagToggleClickListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.toggleChecked) {
            activity.toggleChecked = false;
        } else {
            activity.toggleChecked = true;
        }

        activity.updateToggleView(activity.toggleView);
    }
}
