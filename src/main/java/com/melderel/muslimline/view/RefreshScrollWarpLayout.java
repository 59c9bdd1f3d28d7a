/*
 * Vertical linear layout that scrolls its own content with a Scroller driven by an overshoot
 * interpolator. Each move is added to the scroller's target, and computeScroll applies the current
 * position each frame until the animation ends.
 */
package com.melderel.muslimline.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class RefreshScrollWarpLayout extends LinearLayout {
	private Scroller scroller;

	public RefreshScrollWarpLayout(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);

		scroller = new Scroller(getContext(), new OvershootInterpolator(0.75F));
	}

	public RefreshScrollWarpLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);

		scroller = new Scroller(getContext(), new OvershootInterpolator(0.75F));
	}

	public final void resetScroll() {
		smoothScrollTo(0, 0);
	}

	public void smoothScrollTo(int x, int y) {
		// Relative to the target: with a final y of 30, smoothScrollTo(0, 0) scrolls by -30.
		smoothScrollBy(x - scroller.getFinalX(), y - scroller.getFinalY());
	}

	public void smoothScrollBy(int dx, int dy) {
		// Starting from the final position rather than the one shown drops any unfinished
		// animation and makes successive moves add up.
		scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}
}
