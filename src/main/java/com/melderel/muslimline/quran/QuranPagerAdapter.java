/*
 * Serves a fixed list of prebuilt fragments to a ViewPager, with a tab title for each. The count
 * follows the fragment list, and titles are looked up by the same position.
 */
package com.melderel.muslimline.quran;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class QuranPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> pages = null;
	private CharSequence[] titles;

	public QuranPagerAdapter(FragmentManager fm, List<Fragment> pages,
			CharSequence[] titles) {
		super(fm);
		this.pages = pages;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int i) {
		return pages.get(i);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {

		// Titles may be shorter than the page list. An out-of-range position, such as 3 with two
		// titles, gets an empty title instead of an exception.
		if (position >= titles.length || position < 0) {
			return "";
		}
		return titles[position];
	}
}
