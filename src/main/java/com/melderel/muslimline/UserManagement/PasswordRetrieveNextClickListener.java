/*
 * Next button handler for PasswordRetrieveActivity. It asks the input method to show the keyboard
 * for the code field, then calls verifyCode to check the entered verification code.
 */
package com.melderel.muslimline.UserManagement;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class PasswordRetrieveNextClickListener implements View.OnClickListener {
    private final PasswordRetrieveActivity activity;

    PasswordRetrieveNextClickListener(PasswordRetrieveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity.codeEdit.getContext()
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.codeEdit, 0);
        activity.verifyCode();
    }
}
