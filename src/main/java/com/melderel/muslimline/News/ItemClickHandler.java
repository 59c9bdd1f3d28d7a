/*
 * Forwards a click to the adapter's item click listener with the row position captured at
 * creation, and does nothing when no listener is set.
 */
package com.melderel.muslimline.News;

import android.view.View;

class ItemClickHandler implements View.OnClickListener {
	final NewsAdapter adapter;
	final int position;

	ItemClickHandler(NewsAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if (adapter.itemClickListener != null)
			adapter.itemClickListener.onItemClick(view, position);
	}
}
