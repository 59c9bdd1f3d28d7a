/*
 * Relays view events to the callback held by a MonthFragment: the tertiary event requests the next
 * month, the quaternary the previous one, and primary and secondary events are ignored.
 */
package com.melderel.muslimline.calendar;

import android.view.View;

import com.melderel.muslimline.view.ViewEventListener;

class ControlCallbacks implements ViewEventListener {
    final MonthFragment fragment;

    ControlCallbacks(MonthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrimary(View v) {

    }

    @Override
    public void onSecondary(View v) {

    }

    @Override
    public void onTertiary(View v) {
        // Nothing happens while no callback is attached.
        if(fragment.callback != null) {
            fragment.callback.nextMonth();
        }
    }

    @Override
    public void onQuaternary(View v) {
        if(fragment.callback != null) {
            fragment.callback.previousMonth();
        }
    }
}
