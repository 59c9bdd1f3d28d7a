/*
 * Records the fragment's current pager position on each page selection. When scrolling settles, it
 * turns the distance from the today page into a date and hands that date to the activity.
 */
package com.melderel.muslimline.ParyTime;

import android.support.v4.view.ViewPager;

import org.joda.time.DateTime;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	
	final PrayTimeFragment fragment;
		
	PageChangeListener(PrayTimeFragment fragment) {
		
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {
			fragment.currentPosition = position;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		switch (state) {
        case ViewPager.SCROLL_STATE_IDLE:
                // The page difference counts days. With todayPosition 100, settling on page 97
                // sets the date three days back, and page 102 sets it two days ahead.
                if (fragment.currentPosition < fragment.todayPosition) {
                	((PrayTimeActivity) fragment.getActivity())
					.setDate(
							new DateTime().minusDays(fragment.todayPosition
									- fragment.currentPosition).toDate());
                } else {
                	((PrayTimeActivity) fragment.getActivity())
					.setDate(
							new DateTime().plusDays(fragment.currentPosition
									- fragment.todayPosition).toDate());
                }
                break;
		}
		
	}

}
