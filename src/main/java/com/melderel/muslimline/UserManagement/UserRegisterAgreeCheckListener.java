package com.melderel.muslimline.UserManagement;

import android.widget.CompoundButton;

/**
 * Encapsulates the preparations for delegating the
 * checkbox-click event that occurs to a standalone
 * {@link android.widget.CompoundButton.OnCheckedChangeListener} implementation.
 */
class UserRegisterAgreeCheckListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Activity whose submit button is updated when the agree box changes.
     */
    final UserRegisterActivity activity;

    UserRegisterAgreeCheckListener(UserRegisterActivity activity) {
        this.activity = activity;
    }

    // Connect to the source that publishes the checkbox-click event.
    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean isChecked){
        // Also fires when the touch listener toggles the box.
        activity.updateSubmitButton();
    }
}
