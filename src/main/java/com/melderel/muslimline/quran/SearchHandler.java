/*
 * Runs on its looper's thread when SearchRunnable sends message 1. It refreshes the result adapter
 * if results exist and dismisses the progress dialog in either case.
 */
package com.melderel.muslimline.quran;

import android.os.Handler;
import android.os.Message;

class SearchHandler extends Handler {

	final QuranSearchActivity activity;

	SearchHandler(QuranSearchActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		switch (message.what) {

		case 1:
			if (this.activity.results != null)
				this.activity.resultAdapter.notifyDataSetChanged();
			this.activity.progressDialog.dismiss();
			break;

		}
		super.handleMessage(message);
	}

}
