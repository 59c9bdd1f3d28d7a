/*
 * When a view animation ends, sets the view's alpha to the value fixed at construction, so the
 * view keeps that opacity afterward; start and repeat do nothing.
 */
package com.melderel.muslimline.calendar;

import android.view.View;
import android.view.animation.Animation;

class FadeAnimationListener implements Animation.AnimationListener {

    final CalendarActivity activity;
    final View view;
    final float alpha;

    FadeAnimationListener(CalendarActivity activity, View view, float alpha) {
        this.activity = activity;
        this.view = view;
        this.alpha = alpha;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        com.nineoldandroids.view.ViewHelper.setAlpha(view, alpha);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
