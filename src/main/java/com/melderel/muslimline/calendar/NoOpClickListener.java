/*
 * Click listener with an empty body, so a click on the view it is set on runs no action.
 */
package com.melderel.muslimline.calendar;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

    final CalendarActivity activity;

    NoOpClickListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
