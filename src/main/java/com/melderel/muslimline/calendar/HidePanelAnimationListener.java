/*
 * When a hide animation ends, restores the panel's top margin to the activity's panelTopMargin and
 * keeps its other margins.
 */
package com.melderel.muslimline.calendar;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

class HidePanelAnimationListener implements Animation.AnimationListener {

    final CalendarActivity activity;
    final RelativeLayout.LayoutParams params;
    final View view;

    HidePanelAnimationListener(CalendarActivity activity, RelativeLayout.LayoutParams params, View view) {
        this.activity = activity;
        this.params = params;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The layout params are changed in place, so requestLayout is needed for the new margin to
        // take effect.
        params.setMargins(params.leftMargin, activity.panelTopMargin, params.rightMargin, params.bottomMargin);
        view.requestLayout();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
