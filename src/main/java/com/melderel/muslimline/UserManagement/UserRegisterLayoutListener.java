package com.melderel.muslimline.UserManagement;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

/**
 * Encapsulates the preparations for delegating the
 * layout-ready event that occurs to a standalone
 * {@link ViewTreeObserver.OnGlobalLayoutListener} implementation.
 */
class UserRegisterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Activity whose keyboardHidden flag is updated on every layout pass.
     */
    final UserRegisterActivity activity;

    UserRegisterLayoutListener(UserRegisterActivity activity) {
        this.activity = activity;
    }

    // Connect to the source that publishes the event.
    @Override
    public void onGlobalLayout() {
        // The visible frame shrinks when the soft keyboard opens. The difference between root
        // height and frame bottom estimates the keyboard height.
        final Rect r = new Rect();

        // r will be populated with the coordinates of your view
        // that area still visible
        activity.rootLayout.getWindowVisibleDisplayFrame(r);

        final int heightDiff = activity.rootLayout.getRootView().getHeight() - r.bottom;

        // The fixed 100 threshold is in raw pixels, not dp, so its meaning varies with screen
        // density.
        if (heightDiff > 100) { // if more than 100 pixels, its probably a keyboard...
            activity.keyboardHidden = false;
        } else {
            activity.keyboardHidden = true;
        }

    }

}
