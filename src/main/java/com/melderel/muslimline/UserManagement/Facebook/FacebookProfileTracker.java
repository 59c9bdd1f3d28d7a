package com.melderel.muslimline.UserManagement.Facebook;

import com.facebook.Profile;
import com.facebook.av;

class FacebookProfileTracker extends av {
    private final FacebookLoginActivity activity;

    FacebookProfileTracker(FacebookLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void a(Profile oldProfile, Profile newProfile) {
        activity.profile = newProfile;
        activity.createPopupWindow();
        if (!activity.loggedIn) {//表示需要重新登录
            activity.dismissPopupWindow();
        }
    }
}
