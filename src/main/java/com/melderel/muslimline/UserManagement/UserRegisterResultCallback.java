package com.melderel.muslimline.UserManagement;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.melderel.muslimline.Entity.ServerFeedbackInfo;
import com.melderel.muslimline.Entity.ServiceResult;
import com.melderel.muslimline.api.ResultCallback;

/**
 * Reacts to the result of a registration request sent to a remote server.
 */
class UserRegisterResultCallback implements ResultCallback<ServiceResult> {

    /**
     * Registration activity that is closed with RESULT_OK and the credentials when registration
     * succeeds.
     */
    final UserRegisterActivity activity;
    final String userName;
    final String password;

    /**
     * Both values are returned to the caller only on success.
     */
    UserRegisterResultCallback(UserRegisterActivity activity, String userName, String password) {
        this.activity = activity;
        this.userName = userName;
        this.password = password;
    }

    @Override
    public void onSuccess(ServiceResult result) {
        // The cast assumes the result is a ServerFeedbackInfo.
        ServerFeedbackInfo feedbackInfo = (ServerFeedbackInfo) result;

        // Retcode 1 means success; any other code shows the server message and keeps the form
        // open.
        if (result.getRetcode() == 1) {
            Intent intent = new Intent();
            // Dispatch the login credentials via the return intent according to the protocol.
            intent.putExtra("UserName", userName);
            // The key names UserName and Password must match what the caller reads.
            intent.putExtra("Password", password);

            // Return the result to the caller.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            // show error message
            Toast.makeText(activity, feedbackInfo.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A transport failure keeps the form and its input.
     */
    @Override
    public void onFailure(String errMsg) {
        // show error message
        Toast.makeText(this.activity, errMsg, Toast.LENGTH_SHORT).show();
    }

}
