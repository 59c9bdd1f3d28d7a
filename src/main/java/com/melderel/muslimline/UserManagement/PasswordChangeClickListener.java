/*
 * Submit button handler for PasswordChangeActivity. It asks the input method to show the keyboard
 * for the submit button, then calls submitPasswordChange to send the request.
 */
package com.melderel.muslimline.UserManagement;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class PasswordChangeClickListener implements View.OnClickListener {
    private final PasswordChangeActivity activity;

    PasswordChangeClickListener(PasswordChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity.submitButton.getContext()
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.submitButton, 0);
        activity.submitPasswordChange();
    }
}
