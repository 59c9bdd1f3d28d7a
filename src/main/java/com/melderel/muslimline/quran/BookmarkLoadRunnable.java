package com.melderel.muslimline.quran;

import com.melderel.muslimline.database.QuranDatabase;

/**
 * Loads bookmarks on a worker thread, then sends them with message 0 so the handler swaps the list
 * and updates the views on its own thread.
 */
class BookmarkLoadRunnable implements Runnable {

	final BookmarkFragment fragment;

	BookmarkLoadRunnable(BookmarkFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.handler.obtainMessage(0, QuranDatabase.getInstance().getBookmarks()).sendToTarget();
	}

}
