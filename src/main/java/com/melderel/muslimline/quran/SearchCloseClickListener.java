/*
 * Closes search input by hiding the soft keyboard for the window that holds the result list. It
 * then fades the mask layout out to alpha 0 through the activity's animateAlpha.
 */
package com.melderel.muslimline.quran;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melderel.muslimline.view.ClickCallback;

class SearchCloseClickListener implements ClickCallback {

	final QuranSearchActivity activity;

	SearchCloseClickListener(QuranSearchActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		InputMethodManager mgr = (InputMethodManager) this.activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Any view attached to the window can supply the token; the result list's token is used
		// here.
		mgr.hideSoftInputFromWindow(this.activity.resultList.getWindowToken(), 0);
		this.activity.animateAlpha(this.activity.maskLayout, 0.0F, 500);

	}

}
