/*
 * Glide target that receives the decoded bitmap for one gallery page. It hands the bitmap to that
 * page's SubsamplingScaleImageView as a bitmap image source, and that view handles zoom and pan.
 */
package com.melderel.muslimline.News;

import android.graphics.Bitmap;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

class PictureLoadTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {

    final PictureGalleryAdapter adapter;

	final SubsamplingScaleImageView imageView;

    PictureLoadTarget(PictureGalleryAdapter adapter,SubsamplingScaleImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(Bitmap resource,
                               com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
        imageView.setImage(com.davemorrissey.labs.subscaleview.ImageSource.bitmap(resource));
    }
}
