package com.melderel.muslimline.News;

import android.graphics.Bitmap;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * Glide target that passes the loaded bitmap to the zoomable image view.
 */
class PictureLoadTarget extends com.bumptech.glide.request.b.c<Bitmap> {

    final PictureGalleryAdapter adapter;

	final SubsamplingScaleImageView imageView;

    PictureLoadTarget(PictureGalleryAdapter adapter,SubsamplingScaleImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void a(Bitmap resource,
                               com.bumptech.glide.request.a.d glideAnimation) {
        // The view is filled only when loading succeeds. Nothing here handles a failed load.
        imageView.a(com.davemorrissey.labs.subscaleview.a_2.a(resource));
    }
}
