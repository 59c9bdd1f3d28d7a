/*
 * Handles the server's reply to the Facebook-based login that
 * FacebookLoginActivity.loginWithProfile sends.
 */
package com.melderel.muslimline.UserManagement.Facebook;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.melderel.muslimline.Entity.LoginInfo;
import com.melderel.muslimline.Entity.ServiceResult;
import com.melderel.muslimline.api.ResultCallback;
import com.melderel.muslimline.util.Settings;

class FacebookLoginResultCallback implements ResultCallback<ServiceResult> {
    private final FacebookLoginActivity activity;

    FacebookLoginResultCallback(FacebookLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ServiceResult result) {
        // The cast matches the LoginInfo.class that loginWithProfile passes to thirdPartyLogin.
        LoginInfo loginInfo = (LoginInfo) result;
        // Retcode 1 means success: the user info is saved through Settings, RESULT_OK goes back to
        // the caller and the activity closes. Any other code only shows the server's message.
        if (loginInfo.getRetcode() == 1) {
            Settings.saveUserInfo(loginInfo.getUserInfo());
            Intent returnIntent = new Intent();
            activity.setResult(Activity.RESULT_OK, returnIntent);
            activity.finish();
        } else {
            Toast.makeText(activity, loginInfo.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(String error) {
        // A request failure only shows the error text; the activity stays open.
        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
    }
}
