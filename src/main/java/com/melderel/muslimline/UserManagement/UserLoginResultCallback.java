package com.melderel.muslimline.UserManagement;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.melderel.muslimline.Entity.LoginInfo;
import com.melderel.muslimline.Entity.ServiceResult;
import com.melderel.muslimline.Entity.UserInfo;
import com.melderel.muslimline.api.ResultCallback;
import com.melderel.muslimline.util.Settings;

/**
 * Reacts to the result of a login request sent to a remote server.
 */
class UserLoginResultCallback implements ResultCallback<ServiceResult> {

    /**
     * Login activity that is closed with RESULT_OK when the login succeeds.
     */
    final UserLoginActivity activity;

    UserLoginResultCallback(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ServiceResult result) {
        // The cast assumes the login request always yields a LoginInfo; any other result type
        // throws ClassCastException.
        LoginInfo loginInfo = (LoginInfo) result;

        // Retcode 1 means success; any other code shows the server message and keeps the screen
        // open.
        if (result.getRetcode() == 1) {
            // Obtain the personal information.
            UserInfo userInfo = loginInfo.getUserInfo();

            // Save the user personal information to local.
            Settings.saveUserInfo(userInfo);

            // Finalize the result data.
            Intent intent = new Intent();
            // The intent is empty; the caller learns of the login only from RESULT_OK and the
            // stored user info.
            activity.setResult(Activity.RESULT_OK, intent);

            // Return to the caller.
            activity.finish();
        } else {
            // Server information.
            Toast.makeText(activity, loginInfo.getMsg(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * A transport failure only shows a toast, so the user can retry.
     */
    @Override
    public void onFailure(String errMsg) {
        // show error message
        Toast.makeText(activity, errMsg, Toast.LENGTH_SHORT).show();
    }

}
