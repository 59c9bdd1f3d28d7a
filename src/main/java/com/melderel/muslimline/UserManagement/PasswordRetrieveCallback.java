/*
 * Shows the server's reply to a password-retrieve request as a short toast.
 */
package com.melderel.muslimline.UserManagement;

import android.widget.Toast;

import com.melderel.muslimline.Entity.ServerFeedbackInfo;
import com.melderel.muslimline.Entity.ServiceResult;
import com.melderel.muslimline.api.ResultCallback;

class PasswordRetrieveCallback implements ResultCallback<ServiceResult> {
    private final PasswordRetrieveActivity activity;

    PasswordRetrieveCallback(PasswordRetrieveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ServiceResult result) {
        ServerFeedbackInfo serverFeedbackInfo = (ServerFeedbackInfo) result;
        // Retcode 1 and every other code are handled alike: the server message is toasted, and no
        // result or screen change follows.
        if (serverFeedbackInfo.getRetcode() == 1) {
            Toast.makeText(activity, serverFeedbackInfo.getMsg(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, serverFeedbackInfo.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(String error) {
        // A request failure shows the error text instead.
        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
    }
}
