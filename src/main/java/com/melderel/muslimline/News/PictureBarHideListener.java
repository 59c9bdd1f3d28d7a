/*
 * When the hide animation ends, this parks the bar just above the top edge by setting its top
 * margin to minus its measured height. The bar therefore stays out of sight once the animation's
 * transformation is cleared.
 */
package com.melderel.muslimline.News;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

class PictureBarHideListener implements Animation.AnimationListener {

	PictureBarHideListener(PictureViewActivity activity,View view,RelativeLayout.LayoutParams params) {
		this.activity = activity;
		this.view = view;
        this.params = params;
	}

	final PictureViewActivity activity;
    final View view;
	final RelativeLayout.LayoutParams params;

    @Override
	public void onAnimationEnd(Animation animation) {
        view.clearAnimation();
        // Example: a bar 120 pixels high gets a top margin of -120.
        params.setMargins(params.leftMargin, view.getMeasuredHeight() * -1, params.rightMargin, params.bottomMargin);
        view.requestLayout();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
