/*
 * Handles the LoginManager outcome for FacebookLoginActivity. Cancel and error close the activity.
 * Success does nothing here, because the token and profile trackers pick up the new session and
 * start the server login.
 */
package com.melderel.muslimline.UserManagement.Facebook;

import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.FacebookCallback;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    private final FacebookLoginActivity activity;

    FacebookLoginCallback(FacebookLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {//取消
        activity.finish();
    }

    @Override
    public void onError(FacebookException error) {//出错
        activity.finish();
    }

    @Override
    public void onSuccess(LoginResult result) {//用户成功验证

    }
}
