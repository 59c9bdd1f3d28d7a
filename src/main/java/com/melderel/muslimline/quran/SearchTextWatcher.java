/*
 * Watches the search field. It shows the delete button only while text is present, and on API 11
 * and later it starts a search on every text change.
 */
package com.melderel.muslimline.quran;

import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {

	final QuranSearchActivity activity;

	SearchTextWatcher(QuranSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {

		if (editable.length() == 0) {
			activity.deleteButton.setVisibility(View.GONE);
		} else {
			activity.deleteButton.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Build.VERSION.SDK is a string holding the API level. Below API 11, searching is left to
		// SearchEditorActionListener's search action.
		if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
			activity.search(s.toString());
		}

	}

}
