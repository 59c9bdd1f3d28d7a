/*
 * Holds the icon and title views of one list item and forwards a click on the whole item view to
 * an ItemClickListener, passing the holder's current adapter position.
 */
package com.melderel.muslimline.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderel.muslimline.R;

class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
	public ImageView icon;
	public TextView title;
	private ItemClickListener listener;
	final MainAdapter adapter;

	public ItemViewHolder(MainAdapter adapter, View itemView,
			ItemClickListener listener) {
		super(itemView);
		this.adapter = adapter;
		this.listener = listener;
		icon = (ImageView) itemView.findViewById(R.id.image);
		title = (TextView) itemView.findViewById(R.id.text);
		itemView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			// getAdapterPosition gives the position after any data changes, and can be
			// RecyclerView.NO_POSITION while a layout update is pending.
			listener.onItemClick(v, getAdapterPosition());
		}
	}
}
