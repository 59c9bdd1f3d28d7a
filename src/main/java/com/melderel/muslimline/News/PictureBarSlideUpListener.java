/*
 * When its animation ends, moves the bar to a top margin of screenHeight, just past the recorded
 * screen height, so it stays hidden once the animation is cleared.
 */
package com.melderel.muslimline.News;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

class PictureBarSlideUpListener implements Animation.AnimationListener {

	final PictureViewActivity activity;
    final View view;
	final RelativeLayout.LayoutParams params;

	PictureBarSlideUpListener(PictureViewActivity activity,View view,RelativeLayout.LayoutParams params) {
		this.activity = activity;
		this.view = view;
        this.params = params;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.clearAnimation();
		// PictureTapHandler checks for exactly this margin when it decides whether the bar is
		// hidden.
		params.setMargins(params.leftMargin, activity.screenHeight, params.rightMargin, params.bottomMargin);
		view.requestLayout();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
