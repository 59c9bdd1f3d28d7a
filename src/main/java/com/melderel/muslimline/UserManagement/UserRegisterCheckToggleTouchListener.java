package com.melderel.muslimline.UserManagement;

import android.view.MotionEvent;
import android.view.View;

/**
 * Encapsulates the preparations for delegating the
 * touch-on-check-tag event that occurs to a standalone
 * {@link View.OnTouchListener} implementation.
 */
class UserRegisterCheckToggleTouchListener implements View.OnTouchListener {

    /**
     * Activity that owns agreeCheckBox.
     */
    final UserRegisterActivity activity;

    UserRegisterCheckToggleTouchListener(UserRegisterActivity activity) {
        this.activity = activity;
    }

    // Connect to the source that publishes the event.
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Toggles on ACTION_DOWN only, so one tap flips the box once.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            if (activity.agreeCheckBox.isChecked()) {
                activity.agreeCheckBox.setChecked(false);
            } else {
                activity.agreeCheckBox.setChecked(true);
            }
        }

        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;

    }
}
