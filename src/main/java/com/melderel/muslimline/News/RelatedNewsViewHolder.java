/*
 * Holds the title and dot views of one related-news row; it is stored as the row's tag.
 */
package com.melderel.muslimline.News;

import android.widget.ImageView;
import android.widget.TextView;

public class RelatedNewsViewHolder {
	public TextView titleView;
	public ImageView dotView;
}
