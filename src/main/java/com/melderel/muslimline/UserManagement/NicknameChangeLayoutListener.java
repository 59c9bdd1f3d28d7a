package com.melderel.muslimline.UserManagement;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

/**
 * Encapsulates the preparations for delegating the
 * layout-ready event that occurs to a standalone
 * {@link ViewTreeObserver.OnGlobalLayoutListener} implementation.
 */
class NicknameChangeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Activity whose canFinishDirectly flag is updated on every layout pass.
     */
    final NicknameChangeActivity activity;

    NicknameChangeLayoutListener(NicknameChangeActivity activity) {
        this.activity = activity;
    }

    // Connect to the source that publishes the event.
    @Override
    public void onGlobalLayout() {
        final Rect r = new Rect();

        // r will be populated with the coordinates of your view
        // that area still visible
        activity.rootView.getWindowVisibleDisplayFrame(r);

        // The visible frame shrinks when the soft keyboard opens; this difference estimates the
        // keyboard height.
        final int heightDiff = activity.rootView.getRootView().getHeight() - r.bottom;

        // The fixed 100 threshold is in raw pixels, not dp.
        if (heightDiff > 100) { // if more than 100 pixels, its probably a keyboard...
            activity.canFinishDirectly = false;
        } else {
            activity.canFinishDirectly = true;
        }

    }

}
