/*
 * Caches the subviews of one news row for reuse. Depending on the row's layout, either
 * photosLayout or singlePhotoView is set.
 */
package com.melderel.muslimline.News;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class NewsViewHolder {
	final NewsAdapter adapter;

	NewsViewHolder(NewsAdapter adapter) {
		this.adapter = adapter;
	}

	TextView titleView;
	ImageView singlePhotoView;
	LinearLayout photosLayout;
	TextView creatorView;
	TextView commentView;
	TextView timeView;
	ImageView deleteView;
}
