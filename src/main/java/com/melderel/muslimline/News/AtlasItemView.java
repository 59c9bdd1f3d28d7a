/*
 * Builds a compound view that inflates atlasview_layout into itself. It loads the image at the
 * given URL into its thumbnail through the shared Universal Image Loader instance, and labels the
 * view with the atlas string resource.
 */
package com.melderel.muslimline.News;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melderel.muslimline.R;

class AtlasItemView extends RelativeLayout {

	final ArticleContentView parent;
	private TextView titleView;
	private ImageView thumbnail;

	public AtlasItemView(ArticleContentView parent, Context context, String url) {
		super(context);
		this.parent = parent;
		setupViews(context, url);
	}

	private void setupViews(Context context, String url) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as the root attaches the layout's children directly to this view, so the
		// returned view is this layout and the lookups below search it.
		View view = inflater.inflate(R.layout.atlasview_layout, this);
		thumbnail = (ImageView) view.findViewById(R.id.imageView);
		thumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// FIT_CENTER together with adjustViewBounds lets the thumbnail resize itself to keep the
		// picture's aspect ratio.
		thumbnail.setAdjustViewBounds(true);
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, thumbnail);
		
		titleView = (TextView) view.findViewById(R.id.textView);
		titleView.setText(R.string.atlas);
	}

}
