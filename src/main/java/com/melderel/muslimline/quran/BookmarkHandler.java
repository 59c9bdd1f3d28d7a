package com.melderel.muslimline.quran;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.melderel.muslimline.Entity.Bookmark;

import java.util.ArrayList;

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
			// A freshly loaded list comes with the message; a delete sends none. The adapter is
			// attached only when the list is not empty.
			if (message.obj != null) {
				this.fragment.bookmarks = (ArrayList<Bookmark>) message.obj;
				this.fragment.adapter.notifyDataSetChanged();
			}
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
