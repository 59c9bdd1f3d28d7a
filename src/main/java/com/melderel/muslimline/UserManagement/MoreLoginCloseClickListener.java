package com.melderel.muslimline.UserManagement;

import android.view.View;

/**
 * Encapsulates the preparations for delegating the
 * click-on-close-button event that occurs to a standalone
 * {@link View.OnClickListener} implementation.
 */
class MoreLoginCloseClickListener implements View.OnClickListener {

    /**
     * Activity that a click on the close button finishes.
     */
    final MoreLoginActivity activity;

    MoreLoginCloseClickListener(MoreLoginActivity activity) {
        this.activity = activity;
    }

    // Connect to the source that publishes the click event.
    @Override
    public void onClick(View view) {
        // Terminate this activity.
        activity.finish();
    }
}
