/*
 * Grid view that keeps its usual scrolling and item handling while also comparing where each
 * gesture went down with where it lifted or was cancelled, and reporting moves of more than 50 px
 * to a swipe listener.
 */
package com.melderel.muslimline.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class MyTouchGridView extends GridView {

	private float downY, upY;
	private float downX, upX;
	private ViewEventListener swipeListener = null;

	public MyTouchGridView(Context context) {

		super(context);
	}
	
	public MyTouchGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyTouchGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

	}

	public void setSwipeListener(ViewEventListener swipeListener) {

		this.swipeListener = swipeListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Each axis is checked on its own, so a move 60 px left and 60 px up calls onPrimary
			// and then onTertiary, while a move of exactly 50 px calls nothing.
			upX = event.getX();
			upY = event.getY();

			// vertical swipe
			if (downY - upY > 50) {
				if (this.swipeListener != null)
					swipeListener.onPrimary(this);
			} else if (upY - downY > 50) {

				if (this.swipeListener != null)
					swipeListener.onSecondary(this);
			}

			// horizontal swipe
			if (downX - upX > 50) {
				if (this.swipeListener != null)
					swipeListener.onTertiary(this);
			} else if (upX - downX > 50) {
				if (this.swipeListener != null)
					swipeListener.onQuaternary(this);
			}

			break;
		}
		// The event always reaches GridView, so the swipe checks only watch the gesture and never
		// consume it.
		return super.onTouchEvent(event);
	}

}
