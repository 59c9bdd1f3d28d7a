/*
 * Animator update listener that copies each frame's animated Float value onto one view's alpha
 * through ViewHelper, so a ValueAnimator can fade that view.
 */
package com.melderel.muslimline.setting;

import android.animation.ValueAnimator;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SettingAdjustActivity activity;
    final View view;

    AlphaUpdateListener(SettingAdjustActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires an animator built over float values; an animator yielding Integer
        // would throw ClassCastException here on the first frame.
        Float value = (Float) animation.getAnimatedValue();
        // apply the animated alpha on every animation frame
        ViewHelper.setAlpha(view, value.floatValue());
    }
}
