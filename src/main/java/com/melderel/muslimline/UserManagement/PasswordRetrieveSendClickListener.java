/*
 * Send-code button handler: each click calls sendCode on PasswordRetrieveActivity.
 */
package com.melderel.muslimline.UserManagement;

import android.view.View;

class PasswordRetrieveSendClickListener implements View.OnClickListener {
    private final PasswordRetrieveActivity activity;

    PasswordRetrieveSendClickListener(PasswordRetrieveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendCode();
    }
}
