/*
 * Frame layout that takes every touch away from its children and reports a press to the click
 * callback as soon as the finger goes down, not on release.
 */
package com.melderel.muslimline.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MyTouchFrameLayout extends FrameLayout {
	private int lastAction;
	private ClickCallback clickListener = null;

	public MyTouchFrameLayout(Context context) {
		super(context);
	}

	public MyTouchFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyTouchFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

	}

	public void setClickListener(ClickCallback clickListener) {

		this.clickListener = clickListener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true sends every gesture to onTouchEvent here, so child views get no touches.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		lastAction = event.getAction();

		switch (lastAction) {

		case MotionEvent.ACTION_DOWN:
			if (this.clickListener != null)
				clickListener.onClick(this);
			break;
		case MotionEvent.ACTION_UP:
			break;
		}

		// Returning false for ACTION_DOWN tells Android not to send the rest of that gesture here,
		// so only the press is seen.
		return false;
	}
}
