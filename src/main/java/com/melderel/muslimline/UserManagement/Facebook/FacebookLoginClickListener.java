/*
 * Login button handler: it calls loginWithProfile, which sends the current Facebook profile to the
 * app server or does nothing if the token or profile is missing.
 */
package com.melderel.muslimline.UserManagement.Facebook;

import android.view.View;

class FacebookLoginClickListener implements View.OnClickListener {
    private final FacebookLoginActivity activity;

    FacebookLoginClickListener(FacebookLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loginWithProfile();
    }
}
