/*
 * At animation start, places the bar so that its bottom edge meets the activity's screenHeight and
 * shows it; at the end the animation is cleared.
 */
package com.melderel.muslimline.News;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

class PictureBarSlideDownListener implements Animation.AnimationListener {
	final PictureViewActivity activity;

	PictureBarSlideDownListener(PictureViewActivity activity,RelativeLayout.LayoutParams params,View view) {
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
		// Example: with a screenHeight of 1920 and a bar 200 pixels high, the top margin becomes
		// 1720.
		params.setMargins(params.leftMargin, activity.screenHeight - view.getMeasuredHeight(), params.rightMargin, params.bottomMargin);
		view.requestLayout();
		view.setVisibility(View.VISIBLE);
	}

}
