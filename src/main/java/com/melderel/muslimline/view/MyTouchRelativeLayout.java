/*
 * Relative layout that swallows every touch and detects a tap on its guide button itself, by
 * testing screen coordinates against the button's position and measured size. A tap counts only
 * when the press and the release both fall inside the button and the finger moves at most 5 px on
 * each axis; the tap listener then gets this layout.
 */
package com.melderel.muslimline.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.melderel.muslimline.R;

public class MyTouchRelativeLayout extends RelativeLayout  {
	private int lastAction;
	private ViewCallback tapListener = null;

	private Button guideButton = null;
	public MyTouchRelativeLayout(Context context) {
		super(context);
	}

	public MyTouchRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyTouchRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

	}

	public void setTapListener(ViewCallback tapListener) {

		this.tapListener = tapListener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Because of this the button never receives touches, which is why onTouchEvent does its
		// own hit test.
		return true;
	}
	private float   downRawX = 0, downRawY = 0;
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		guideButton = (Button) findViewById(R.id.guide_understand_bt);

		int[] location = new int[2];
		guideButton.getLocationOnScreen(location);
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		// Measuring with UNSPECIFIED gives the button's wanted size, used as the hit box width and
		// height; the lookup and measuring repeat on every event.
		guideButton.measure(w, h);
		int btTopY = location[1];
		int btLeftX = location[0];
		int btWidth = guideButton.getMeasuredWidth();
		int btHeight = guideButton.getMeasuredHeight();
		lastAction = event.getAction();
		// Raw coordinates are relative to the screen, matching getLocationOnScreen.
		float x = event.getRawX();
		float y = event.getRawY();
		switch (lastAction) {

		case MotionEvent.ACTION_DOWN:
			downRawX = x;
			downRawY = y;

			break;
		case MotionEvent.ACTION_UP:
			// a tap that starts and ends on the button without moving
			if (downRawX >= btLeftX && downRawX <= btLeftX + btWidth
					&& downRawY >= btTopY && downRawY <= btTopY
					+ btHeight) {
				if (x >= btLeftX && x <= btLeftX + btWidth
						&& y >= btTopY
						&& y <= btTopY + btHeight) {
					// Edges count as inside: with the button at x 100, a press at 100 and a
					// release at 104 pass, but a release at 106 fails the 5 px check.
					if (Math.abs(downRawX - x) <= 5
							&& Math.abs(downRawY - y) <= 5) {
						if (this.tapListener != null) {
							tapListener.accept(this);
						}
					}
				}
			}
			break;
		}

		// Returning true keeps the gesture coming here after ACTION_DOWN, so ACTION_UP arrives.
		return true;
	}
}
