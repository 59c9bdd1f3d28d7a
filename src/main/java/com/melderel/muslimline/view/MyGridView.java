/*
 * A GridView that measures its height to fit all of its rows instead of a bounded scrolling
 * height.
 */
package com.melderel.muslimline.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec's 30 size bits hold; with
		// AT_MOST, the grid grows to its full content height.
		int expandSpec = MeasureSpec.makeMeasureSpec(
					Integer.MAX_VALUE >> 2,
							MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
