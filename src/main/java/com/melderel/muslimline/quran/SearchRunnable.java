/*
 * Runs a verse search for the activity's query and verseIndex and stores the list in results. It
 * then sends message 1 to searchHandler so the list is refreshed on the handler's thread.
 */
package com.melderel.muslimline.quran;

import android.os.Message;

import com.melderel.muslimline.database.QuranDatabase;

class SearchRunnable implements Runnable {

	final QuranSearchActivity activity;

	SearchRunnable(QuranSearchActivity activity) {
		this.activity = activity;
	}

	public void run() {

		// ready stays false from before the query until after the message is sent.
		this.activity.ready = false;
		this.activity.results = QuranDatabase.getInstance().searchVerses(
				this.activity.query, this.activity.verseIndex);
		Message message = new Message();
		message.what = 1;
		this.activity.searchHandler.sendMessage(message);
		this.activity.ready = true;
	}
}
