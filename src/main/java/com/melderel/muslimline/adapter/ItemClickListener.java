/*
 * Callback contract that receives a clicked item's view and its adapter position.
 */
package com.melderel.muslimline.adapter;

import android.view.View;

public interface ItemClickListener {
	void onItemClick(View view, int position);
}
