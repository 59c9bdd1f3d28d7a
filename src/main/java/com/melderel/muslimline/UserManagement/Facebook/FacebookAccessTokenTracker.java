package com.melderel.muslimline.UserManagement.Facebook;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.k;

class FacebookAccessTokenTracker extends k {
    private final FacebookLoginActivity activity;

    FacebookAccessTokenTracker(FacebookLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void a(AccessToken oldToken, AccessToken newToken) {
        activity.profile = Profile.a();
        activity.accessToken = newToken;
        activity.createPopupWindow();
        if (!activity.loggedIn) {//表示需要重新登录
            activity.dismissPopupWindow();
        }
    }
}
