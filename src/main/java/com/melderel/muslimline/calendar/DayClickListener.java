/*
 * Turns a tap on a grid cell into selectDate on the fragment's callback, passing the CalendarDay
 * found at the same position in the fragment's days list.
 */
package com.melderel.muslimline.calendar;

import android.view.View;
import android.widget.AdapterView;

class DayClickListener implements AdapterView.OnItemClickListener {

    final MonthFragment fragment;

    DayClickListener(MonthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

    	if(fragment.callback != null) {
            fragment.callback.selectDate(fragment.days.get(position));
        }
    }
}
