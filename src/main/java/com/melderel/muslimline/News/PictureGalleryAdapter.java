/*
 * Pager adapter for a picture gallery with one page per URL in the activity's imageUrls. Each page
 * is inflated from pager_gallery_item and added to the pager. Glide then fills it asynchronously,
 * through a PictureLoadTarget, into a zoomable SubsamplingScaleImageView.
 */
package com.melderel.muslimline.News;

import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.melderel.muslimline.R;

public class PictureGalleryAdapter extends PagerAdapter {
	final PictureViewActivity activity;
	PictureTapListener listener=null;
	public PictureGalleryAdapter(PictureViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.imageUrls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page object that instantiateItem returns is the view itself, so identity comparison
		// matches a view to its page.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.pager_gallery_item, container, false);

		// The page must be in the container before it is returned; destroyItem removes it again.
		container.addView(view);
		SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) view
				.findViewById(R.id.image);
		// The position tag lets PictureItemClickListener pass the page index on to the tap
		// listener.
		imageView.setTag(position);
		Glide.with(activity).load(activity.imageUrls.get(position))
                .asBitmap().into(new PictureLoadTarget(this, imageView));

		imageView.setOnClickListener(new PictureItemClickListener(this));
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
	
	public void setListener(PictureTapListener listener){
		this.listener=listener;
	}
}
