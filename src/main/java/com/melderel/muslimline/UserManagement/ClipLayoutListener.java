package com.melderel.muslimline.UserManagement;

import android.view.ViewTreeObserver;

/**
 * Loads the picture once the source view is laid out, so the clip view can be placed below its
 * top. It removes itself first: loadImage adds a view, which lays out again.
 */
class ClipLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ClipPictureActivity activity;

    ClipLayoutListener(ClipPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.srcImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // getTop() holds its laid-out value only once layout has run, which is why this waits for
        // it.
        activity.loadImage(activity.srcImageView.getTop());
    }
}
