package com.melderel.muslimline.quran;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements
ViewTreeObserver.OnGlobalLayoutListener {

	final QuranSearchActivity activity;

	KeyboardLayoutListener(QuranSearchActivity activity) {
		this.activity = activity;
	}

	/**
	 * Compares the root view's height with the visible frame to tell whether the soft keyboard is
	 * open, then fades the mask to match.
	 */
	public void onGlobalLayout() {
		Rect visibleFrame = new Rect();
		this.activity.rootView.getWindowVisibleDisplayFrame(visibleFrame);

		// more than 100px hidden below the visible frame means the soft keyboard is shown
		if (this.activity.rootView.getRootView().getHeight()
				- visibleFrame.bottom > 100)
			this.activity.animateAlpha(this.activity.maskLayout, 1.0F, 500);
		else
			this.activity.animateAlpha(this.activity.maskLayout, 0.0F, 500);
	}
}
