/*
 * Toggles the picture viewer's bars on each tap. A bottom bar whose top margin equals screenHeight
 * counts as hidden, and then both bars are animated with false; otherwise they are animated with
 * true. The pager is invalidated after either change.
 */
package com.melderel.muslimline.News;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.RelativeLayout;

class PictureTapHandler implements PictureTapListener {

	final PictureViewActivity activity;

    PictureTapHandler(PictureViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTap(PagerAdapter adapter, View view, int position) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.bottomLayout.getLayoutParams();
        if (params.topMargin == activity.screenHeight) {
            activity.animateBottomBar(activity.bottomLayout, false);
            activity.animateTitleBar(activity.pictureTitleLayout, false);
            activity.viewPager.invalidate();
        } else {
            activity.animateBottomBar(activity.bottomLayout, true);
            activity.animateTitleBar(activity.pictureTitleLayout, true);
            activity.viewPager.invalidate();
        }
    }
	
}
