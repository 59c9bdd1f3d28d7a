/*
 * Finishes a slide-down: when the view Animation ends, it sets the given layout params' top margin
 * to the activity's screen height and requests layout, parking the view below the visible area.
 * Start and repeat do nothing.
 */
package com.melderel.muslimline.setting;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

class SlideDownAnimationListener implements Animation.AnimationListener {
    final SettingAdjustActivity activity;
    final RelativeLayout.LayoutParams params;
    final View view;

    SlideDownAnimationListener(SettingAdjustActivity activity, RelativeLayout.LayoutParams params, View view){
        this.activity = activity;
        this.params = params;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // This top margin equal to screenHeight is the marker that the click listeners compare
        // against to decide whether the picker is hidden.
        params.setMargins(params.leftMargin, activity.screenHeight,
                params.rightMargin, params.bottomMargin);
        view.requestLayout();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
