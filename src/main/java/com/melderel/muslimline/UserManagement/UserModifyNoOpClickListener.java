package com.melderel.muslimline.UserManagement;

import android.view.View;

/**
 * Encapsulates the preparations for delegating the
 * no-operation event that occurs to a standalone
 * {@link View.OnClickListener} implementation.
 */
class UserModifyNoOpClickListener implements View.OnClickListener {

    /**
     * Kept for symmetry with the other listeners; onClick never uses it.
     */
    final UserModifyActivity activity;

    /**
     * Assign this listener to views that must take clicks without reacting.
     */
    UserModifyNoOpClickListener(UserModifyActivity activity) {
        this.activity = activity;
    }

    // Connect to the source that publishes the click event.
    @Override
    public void onClick(View view) {
        //empty
    }
}
