/*
 * Clears the search field and asks the input method to show the soft keyboard on it, so a new
 * query can be typed right away.
 */
package com.melderel.muslimline.quran;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchClearClickListener implements View.OnClickListener {

	final QuranSearchActivity activity;

	SearchClearClickListener(QuranSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.searchInput.setText("");
		InputMethodManager keyboard = (InputMethodManager) activity.searchInput
				.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		keyboard.showSoftInput(activity.searchInput, 0);
	}

}
