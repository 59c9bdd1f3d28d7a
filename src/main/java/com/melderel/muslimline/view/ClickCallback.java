package com.melderel.muslimline.view;

import android.view.View;

/**
 * Single-method callback for a clicked view.
 */
public interface ClickCallback {

	/**
	 * Callback for when view get clicked.
	 * @param view
	 */
	public void onClick(View view);

}
