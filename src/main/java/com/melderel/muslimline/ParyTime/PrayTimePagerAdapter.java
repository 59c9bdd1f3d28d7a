package com.melderel.muslimline.ParyTime;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import org.joda.time.DateTime;
import org.joda.time.chrono.IslamicChronology;

/**
 * pageOffset is the position of today's page; positions below it show past days and positions
 * above it show later days.
 */
public class PrayTimePagerAdapter extends FragmentStatePagerAdapter {

	private int pageOffset = 0;

	public PrayTimePagerAdapter(FragmentManager fm,
			int pageOffset) {
		super(fm);
		this.pageOffset = pageOffset;
	}

	/**
	 * Create the page showing the date for the given relative position.
	 * 
	 * @param position
	 *            The position relative to today's page
	 * @return The newly created page for the given index
	 */
	private PrayTimeViewFragment createPage(int position) {
		PrayTimeViewFragment page = new PrayTimeViewFragment();
		page.setDate(dateForPosition(position));

		return page;
	}

	/**
	 * Returns the index accounting for the offset, so that today's page has
	 * the index 0.
	 * 
	 * @param position
	 *            The pager position
	 * @return The "actual" position (can be any Integer)
	 */
	private int toRelativeIndex(int position) {
		// For example, with pageOffset 1000, position 997 gives -3, three days before today.
		return position - pageOffset;
	}

	/**
	 * Returns today's date shifted by the given number of days.
	 * 
	 * @param position
	 *            The index of the page requested
	 */
	private DateTime dateForPosition(int position) {
		// Today in the Islamic chronology; adding or removing days keeps the instant and changes
		// only the calendar fields.
		DateTime date = DateTime.now(IslamicChronology.getInstance());

		if (position < 0) {
			// The negative index is negated for minusDays; position 0 returns today unchanged.
			date = date.minusDays(position * -1);
		} else if (position > 0) {
			date = date.plusDays(position);
		}

		return date;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Fragment getItem(int position) {
		// Builds a new page on every call; nothing is cached here.
		int relative = toRelativeIndex(position);
		return createPage(relative);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);

	}

	@Override
	public int getCount() {
		// Integer.MAX_VALUE; toRelativeIndex maps it through pageOffset like any other position.
		return Integer.MAX_VALUE;
	}

}
