/*
 * Handles the server's reply to the final password-retrieve step. On success it returns the user
 * name to the calling screen.
 */
package com.melderel.muslimline.UserManagement;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.melderel.muslimline.Entity.ServerFeedbackInfo;
import com.melderel.muslimline.Entity.ServiceResult;
import com.melderel.muslimline.api.ResultCallback;

class PasswordRetrieveResultCallback implements ResultCallback<ServiceResult> {
    private final PasswordRetrieveActivity activity;
    /**
     * The user name that was sent with the request, returned as the "UserName" extra so the caller
     * can use it.
     */
    final String userName;

    PasswordRetrieveResultCallback(PasswordRetrieveActivity activity, String userName) {
        this.activity = activity;
        this.userName = userName;
    }

    @Override
    public void onResult(ServiceResult result) {
        ServerFeedbackInfo serverFeedbackInfo = (ServerFeedbackInfo) result;
        // Retcode 1: the user name goes back with RESULT_OK and the activity closes. Any other
        // code only toasts the server message and keeps the form open for another try.
        if (serverFeedbackInfo.getRetcode() == 1) {
            //向上级页面返回修改结果
            Intent returnIntent = new Intent();
            returnIntent.putExtra("UserName", userName);
            activity.setResult(Activity.RESULT_OK, returnIntent);
            activity.finish();
        } else {
            Toast.makeText(activity, serverFeedbackInfo.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(String error) {
        // A request failure shows the error text.
        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
    }
}
