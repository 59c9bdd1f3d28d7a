/*
 * Copies each frame's animated value from a ValueAnimator onto a view's alpha through the
 * nineoldandroids ViewHelper, so a value animation fades the view frame by frame.
 */
package com.melderel.muslimline.calendar;

import android.animation.ValueAnimator;
import android.view.View;

class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final CalendarActivity activity;
    final View view;

    AlphaUpdateListener(CalendarActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values, or this cast fails.
        Float animatedValue = (Float) valueAnimator.getAnimatedValue();
        com.nineoldandroids.view.ViewHelper.setAlpha(view, animatedValue.floatValue());
    }
}
