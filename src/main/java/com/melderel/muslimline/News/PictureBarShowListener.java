/*
 * At animation start, resets the bar's top margin to 0 and makes it visible, so the bar sits at
 * its final position while the animation plays. At the end the animation is cleared and the bar
 * stays in place.
 */
package com.melderel.muslimline.News;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

class PictureBarShowListener implements Animation.AnimationListener {
	final PictureViewActivity activity;

    PictureBarShowListener(PictureViewActivity activity, RelativeLayout.LayoutParams params, View view) {
        this.activity = activity;
        this.params = params;
        this.view = view;
    }

    final RelativeLayout.LayoutParams params;
    final View view;


    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.VISIBLE);
        view.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    	
    }

    @Override
    public void onAnimationStart(Animation animation) {
        params.setMargins(params.leftMargin, 0, params.rightMargin, params.bottomMargin);
        view.requestLayout();
        view.setVisibility(View.VISIBLE);
    }
}
