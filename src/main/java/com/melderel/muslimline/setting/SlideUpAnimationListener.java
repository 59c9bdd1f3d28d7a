/*
 * Drives a slide-up: at animation start it moves the view's top margin so the view sits against
 * the screen bottom and shows it, and at the end it sets it visible again.
 */
package com.melderel.muslimline.setting;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

class SlideUpAnimationListener implements Animation.AnimationListener {
    final SettingAdjustActivity activity;
    final RelativeLayout.LayoutParams params;
    final View view;

    SlideUpAnimationListener(SettingAdjustActivity activity, RelativeLayout.LayoutParams params, View view){
        this.activity = activity;
        this.params = params;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        // With screenHeight 1920 and a measured height of 400, the top margin becomes 1520. A view
        // not yet measured reports 0, leaving the margin at screenHeight.
        params.setMargins(params.leftMargin,
                activity.screenHeight - view.getMeasuredHeight(),
                params.rightMargin, params.bottomMargin);
        view.requestLayout();
        view.setVisibility(View.VISIBLE);
    }

}
