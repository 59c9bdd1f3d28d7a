package com.melderel.muslimline.quran;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Switches between the empty text and the bookmark list once the bookmarks have loaded.
 */
class BookmarkHandler extends Handler {

	final BookmarkFragment fragment;

	BookmarkHandler(BookmarkFragment fragment) {
		this.fragment = fragment;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 0:
			// Expects bookmarks to be non-null by the time message 0 arrives. The adapter is
			// attached only when the list is not empty.
			if (this.fragment.bookmarks.size() == 0) {
				fragment.emptyText.setVisibility(View.VISIBLE);
				fragment.listView.setVisibility(View.GONE);
			} else {
				fragment.emptyText.setVisibility(View.GONE);
				fragment.listView.setVisibility(View.VISIBLE);
				fragment.listView.setAdapter(fragment.adapter);
			}
			break;
		}
	}

}
