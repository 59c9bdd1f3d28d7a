/*
 * On each ValueAnimator frame, copies the animated value onto the view's alpha through ViewHelper.
 * The animator must produce Float values, or the cast fails.
 */
package com.melderel.muslimline.quran;

import android.animation.ValueAnimator;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

class ViewAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final QuranSearchActivity activity;
	final View view;

	ViewAlphaUpdateListener(QuranSearchActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {

		Float value = (Float) animation.getAnimatedValue();
		ViewHelper.setAlpha(this.view, value.floatValue());
	}

}
