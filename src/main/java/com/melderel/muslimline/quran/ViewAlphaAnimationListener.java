/*
 * When a view Animation ends, sets the target view's alpha to the stored value through ViewHelper.
 * This way the view keeps the final alpha after the animation's transformation is dropped.
 */
package com.melderel.muslimline.quran;

import android.view.View;
import android.view.animation.Animation;

import com.nineoldandroids.view.ViewHelper;

class ViewAlphaAnimationListener implements Animation.AnimationListener {

	final QuranSearchActivity activity;
	final View view;
	final float alpha;

	ViewAlphaAnimationListener(QuranSearchActivity activity, View view,
			float alpha) {
		this.activity = activity;
		this.view = view;
		this.alpha = alpha;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		ViewHelper.setAlpha(this.view, alpha);
	}

}
