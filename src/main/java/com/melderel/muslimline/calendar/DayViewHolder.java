/*
 * Holds a day cell's child views so getView looks them up once.
 */
package com.melderel.muslimline.calendar;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

class DayViewHolder {
    ViewGroup container;
    TextView dayText;
    ImageView background;
    ImageView point;
}
