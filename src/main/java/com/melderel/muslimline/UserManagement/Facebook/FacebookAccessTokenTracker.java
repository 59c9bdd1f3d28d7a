/*
 * Relays Facebook access-token changes to FacebookLoginActivity: it copies the new token and the
 * SDK's current profile onto the activity, redraws the profile and, while loggedIn is false,
 * starts the server login.
 */
package com.melderel.muslimline.UserManagement.Facebook;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.AccessTokenTracker;

class FacebookAccessTokenTracker extends AccessTokenTracker {
    private final FacebookLoginActivity activity;

    FacebookAccessTokenTracker(FacebookLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onCurrentAccessTokenChanged(AccessToken oldToken, AccessToken newToken) {
        activity.profile = Profile.getCurrentProfile();
        activity.accessToken = newToken;
        activity.showProfile();
        if (!activity.loggedIn) {//表示需要重新登录
            activity.loginWithProfile();
        }
    }
}
