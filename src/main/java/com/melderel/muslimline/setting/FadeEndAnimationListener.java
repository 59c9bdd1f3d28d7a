/*
 * Animation listener that pins a view's alpha to the fixed value given at construction once a view
 * Animation ends. Start and repeat do nothing.
 */
package com.melderel.muslimline.setting;

import android.view.View;
import android.view.animation.Animation;

import com.nineoldandroids.view.ViewHelper;

class FadeEndAnimationListener implements Animation.AnimationListener {
    final SettingAdjustActivity activity;
    final View view;
    final float alpha;

    FadeEndAnimationListener(SettingAdjustActivity activity, View view, float alpha){
        this.activity = activity;
        this.view = view;
        this.alpha = alpha;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The stored alpha is applied only at the end, so it takes hold after the animation has
        // finished running.
        ViewHelper.setAlpha(view, alpha);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

}
