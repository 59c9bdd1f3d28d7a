/*
 * Caches one bookmark row's three text views for reuse when BookmarkListAdapter rebinds a recycled
 * row.
 */
package com.melderel.muslimline.quran;

import android.widget.TextView;

class BookmarkViewHolder {

	final BookmarkFragment fragment;

	TextView title;
	TextView subtitle;
	TextView arabicTitle;

	BookmarkViewHolder(BookmarkFragment fragment) {
		this.fragment = fragment;
	}

}
