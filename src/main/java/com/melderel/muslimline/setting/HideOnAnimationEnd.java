/*
 * Animation listener that sets the given layout to GONE once the animation finishes; start and
 * repeat events are ignored.
 */
package com.melderel.muslimline.setting;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

class HideOnAnimationEnd implements Animation.AnimationListener {
	final SettingsActivity activity;
	final LinearLayout layout;

	HideOnAnimationEnd(final SettingsActivity activity,
			final LinearLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	public void onAnimationEnd(final Animation animation) {
		// Hiding only at the end lets the animation play out on a view that is still visible.
		layout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
