/*
 * Relays Facebook profile changes to FacebookLoginActivity: it stores the new profile, redraws it
 * and starts the server login while loggedIn is false.
 */
package com.melderel.muslimline.UserManagement.Facebook;

import com.facebook.Profile;
import com.facebook.ProfileTracker;

class FacebookProfileTracker extends ProfileTracker {
    private final FacebookLoginActivity activity;

    FacebookProfileTracker(FacebookLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onCurrentProfileChanged(Profile oldProfile, Profile newProfile) {
        // When newProfile is null, showProfile and loginWithProfile both return early.
        activity.profile = newProfile;
        activity.showProfile();
        if (!activity.loggedIn) {//表示需要重新登录
            activity.loginWithProfile();
        }
    }
}
