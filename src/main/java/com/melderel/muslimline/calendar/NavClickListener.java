/*
 * Forwards each click on its view as a showToday request to the fragment's callback, if one is
 * set.
 */
package com.melderel.muslimline.calendar;

import android.view.View;

class NavClickListener implements View.OnClickListener {

    final MonthFragment fragment;

    NavClickListener(MonthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(fragment.callback != null) {
            fragment.callback.showToday();
        }
    }

}
