package com.melderel.muslimline.UserManagement;

import android.widget.ImageView;

import com.melderel.muslimline.view.OnFinishListener;

/**
 * Encapsulates the preparations for delegating the
 * layout-finished event that occurs to a standalone
 * {@link com.melderel.muslimline.view.OnFinishListener} implementation.
 */
class ClipPictureLayoutListener implements OnFinishListener {

    /**
     * Activity that provides clipView, bitmap, imageView and the matrix.
     */
    final ClipPictureActivity activity;

    ClipPictureLayoutListener(ClipPictureActivity activity) {
        this.activity = activity;
    }

    // Connect to the source that publishes the change event.
    @Override
    public void onFinished(){

        // ClipView calls back on every draw; fit the picture once only.
        activity.clipView.clearClipListener();

        // Fits the bitmap to the clip rectangle and centers it there. For example, with a 200x200
        // clip and a 400x300 bitmap, the wider side picks ratioH 0.667, giving a 267x200 image.
        int height = this.activity.clipView.getInnerHeight();
        int width = this.activity.clipView.getInnerWidth();
        int centerX = this.activity.clipView.getInnerLeft() + width / 2;
        int centerY = this.activity.clipView.getInnerTop() + height / 2;
        int bitmapWidth = activity.sourceBitmap.getWidth();
        int bitmapHeight = activity.sourceBitmap.getHeight();

        float ratioW = (width * 1.0f) / bitmapWidth;
        float ratioH = (height * 1.0f) / bitmapHeight;
        // Portrait and square images scale by width; landscape images scale by height, so the clip
        // is always covered.
        float ratio = ratioW;

        if ((bitmapWidth > bitmapHeight)) {
            ratio = ratioH;
        }

        float px = (bitmapWidth * ratio / 2.0f);
        float py = (bitmapHeight * ratio / 2.0f + this.activity.clipView.getTopOffset());

        activity.srcImageView.setScaleType(ImageView.ScaleType.MATRIX);
        // postScale and postTranslate add to any earlier matrix state, so this assumes the matrix
        // starts as identity.
        activity.drawMatrix.postScale(ratio, ratio);
        activity.drawMatrix.postTranslate(centerX - px, centerY - py);

        activity.srcImageView.setImageMatrix(activity.drawMatrix);
        activity.srcImageView.setImageBitmap(activity.sourceBitmap);

    }

}
