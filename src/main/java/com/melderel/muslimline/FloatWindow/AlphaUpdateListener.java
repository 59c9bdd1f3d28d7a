package com.melderel.muslimline.FloatWindow;

import android.animation.ValueAnimator;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/**
 * Applies each animated alpha to the view through ViewHelper, used on API 11 and later.
 */
class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final FxService service;
    final View view;

    AlphaUpdateListener(FxService service, View view) {
        this.service = service;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        Float value = (Float) animation.getAnimatedValue();
        ViewHelper.setAlpha(view, value.floatValue());
    }
}
