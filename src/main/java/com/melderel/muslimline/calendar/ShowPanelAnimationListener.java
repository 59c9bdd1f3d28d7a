/*
 * Sets up the panel when a show animation starts: it moves the top margin to panelTopMargin minus
 * the view's measured height, requests layout and makes the view visible. It marks the view
 * visible again when the animation ends.
 */
package com.melderel.muslimline.calendar;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

class ShowPanelAnimationListener implements Animation.AnimationListener {

    final CalendarActivity activity;
    final RelativeLayout.LayoutParams params;
    final  View view;

    ShowPanelAnimationListener(CalendarActivity activity, RelativeLayout.LayoutParams params, View view) {
        this.activity = activity;
        this.params = params;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // With panelTopMargin 200 and a measured height of 600, the margin becomes -400; an
        // unmeasured view, height 0, stays at panelTopMargin.
        params.setMargins(params.leftMargin, activity.panelTopMargin - view.getMeasuredHeight(), params.rightMargin, params.bottomMargin);
        view.requestLayout();

        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
