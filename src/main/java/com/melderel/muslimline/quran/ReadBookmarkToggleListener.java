/*
 * Toggles the bookmark of one verse in QuranDatabase. It removes the bookmark when the verse was
 * bookmarked at bind time and adds one otherwise.
 */
package com.melderel.muslimline.quran;

import android.view.View;

import com.melderel.muslimline.Entity.Quran;
import com.melderel.muslimline.database.QuranDatabase;

class ReadBookmarkToggleListener implements View.OnClickListener {

	final boolean bookmarked;
	final Quran quran;
	final ReadAdapter adapter;
	
	ReadBookmarkToggleListener(ReadAdapter adapter, boolean bookmarked, Quran quran){
		this.adapter = adapter;
		this.bookmarked = bookmarked;
		this.quran = quran;
	}
	
	
	@Override
	public void onClick(View v) {
		
		if (bookmarked) {
			QuranDatabase.getInstance().removeBookmark(quran.getSura(),
					quran.getAya());
		} else {
			QuranDatabase.getInstance().addBookmark(quran.getSura(),
					quran.getAya());

		}

		// Rebinding makes the adapter read the new state from the database and attach a fresh
		// listener that carries it.
		adapter.notifyDataSetChanged();
		
	}

}
