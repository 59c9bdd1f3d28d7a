package com.melderel.muslimline.transformer;

import android.support.v4.view.dl;
import android.view.View;

import com.a.c.a_2;

public class ZoomOutPageTransformer implements dl {
	
	@Override
	public void a(View view, float position) {
		int pageWidth = view.getWidth();

		if (position < -1) { // [-Infinity,-1)
			// This page is way off-screen to the left.
			a_2.a(view, 0);
		} else if (position <= 0) { // [-1,0]
			// Use the default slide transition when moving to the left page
			a_2.a(view, 1);
			a_2.d(view, 0);
			a_2.b(view, 1);
			a_2.c(view, 1);
		} else if (position <= 1) { // (0,1]
			// Fade the page out.
			a_2.a(view, 1 - position);
			// Counteract the default slide transition
			a_2.d(view, pageWidth * -position);
			// Scale the page down (between 0.75 and 1)
			float scaleFactor = 0.75f + (1 - 0.75f)
					* (1 - position);
			a_2.b(view, scaleFactor);
			a_2.c(view, scaleFactor);
		} else { // (1,+Infinity]
			// This page is way off-screen to the right.
			a_2.a(view, 0);
		}
	}
}
