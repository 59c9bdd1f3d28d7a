/*
 * Image view that turns toward a heading by playing rotate animations instead of setting its
 * rotation directly. setRotation works out a target from the given angle and the currentAngle
 * offset, skips small changes and any call made while an animation runs, and animates from the
 * previous target to the new one with a duration that depends on the size of the turn.
 */
package com.melderel.muslimline.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.melderel.muslimline.util.AppUtils;

public class Qibla2DView extends ImageView {

	private float currentAngle = 0.0f;

	private Interpolator interpolator;
	private float lastAngle = 0.0f;
	private float targetAngle = 0.0f;
	private RotateAnimation rotateAnimation;
	boolean animating = false;

	public float getCurrentAngle() {
		return currentAngle;
	}

	public Qibla2DView(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.interpolator = new AccelerateInterpolator();
	}

	// smaller turns get a longer duration per degree
	public long getAnimationDuration(float lastAngle, float newAngle) {

		float difference = newAngle - lastAngle;
		// Worked values: 1.5 degrees gives 2250 ms, 4 gives 1200, 10 gives 600 and 90 gives 810.
		if (Math.abs(difference) < 2) {
			return (int) (1500 * Math.abs(difference));
		}
		if (Math.abs(difference) < 5)
			return (int) (300 * Math.abs(difference));

		if (Math.abs(difference) < 20)
			return (int) (60 * Math.abs(difference));
		else
			return (int) (9 * Math.abs(difference));
	}

	public void setCurrentAngle(float currentAngle) {
		this.currentAngle = currentAngle;
	}

	public boolean isAnimating() {
		return animating;
	}

	@Override
	public void setRotation(float angle) {

		// For angle 30 and currentAngle 10 the target is -40.
		targetAngle = -angle - getCurrentAngle();

		// With a last target of -40, a new target of -41.5 is dropped.
		if (Math.abs(lastAngle - targetAngle) < 2 || isAnimating())
			return;

		animating = true;

		float[] normalizedAngles = AppUtils.normalizeAngles(lastAngle, targetAngle);

		// The view turns about its own centre.
		this.rotateAnimation = new RotateAnimation(normalizedAngles[0], normalizedAngles[1], Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);

		this.rotateAnimation.setDuration(getAnimationDuration(lastAngle, targetAngle));

		// Recorded only after the duration was computed from the old value, so the next call
		// animates from here.
		lastAngle = -angle - getCurrentAngle();

		// Keeping the end state leaves the view turned, so the next animation starts where this
		// one stopped.
		this.rotateAnimation.setFillAfter(true);

		this.rotateAnimation.setRepeatMode(Animation.REVERSE);

		this.rotateAnimation.setAnimationListener(new QiblaAnimationListener(this));

		startAnimation(this.rotateAnimation);
	}
}
