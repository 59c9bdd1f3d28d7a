package com.melderel.muslimline.quran;

import com.melderel.muslimline.database.QuranDatabase;

/**
 * Loads bookmarks on a worker thread, then sends message 0 so the handler updates the views on its
 * own thread.
 */
class BookmarkLoadRunnable implements Runnable {

	final BookmarkFragment fragment;

	BookmarkLoadRunnable(BookmarkFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.bookmarks = QuranDatabase.getInstance().getBookmarks();
		fragment.handler.sendEmptyMessage(0);
	}

}
