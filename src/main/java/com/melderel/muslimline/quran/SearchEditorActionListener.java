/*
 * Handles the keyboard's search action on the query field. It hides the soft keyboard and may run
 * a search with the field's text.
 */
package com.melderel.muslimline.quran;

import android.content.Context;
import android.os.Build;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final QuranSearchActivity activity;

	SearchEditorActionListener(QuranSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		if (actionId == EditorInfo.IME_ACTION_SEARCH) {

			InputMethodManager mgr = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			mgr.hideSoftInputFromWindow(activity.resultList.getWindowToken(), 0);

			// From API 11 on, SearchTextWatcher searches on every change, so here a search runs
			// only below API 11 or while ready is false. Build.VERSION.SDK is a string, so it is
			// parsed first.
			if (!activity.ready
					|| Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.HONEYCOMB) {

				activity.search(activity.searchInput.getText().toString());

			}
			// Returning true consumes the search action; other actions return false.
			return true;

		}
		return false;
	}

}
