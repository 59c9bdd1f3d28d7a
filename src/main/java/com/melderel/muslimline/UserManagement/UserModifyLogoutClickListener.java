package com.melderel.muslimline.UserManagement;

import android.view.View;

import com.facebook.login.LoginManager;
import com.melderel.muslimline.Entity.UserInfo;
import com.melderel.muslimline.util.Settings;

/**
 * Encapsulates the preparations for delegating the
 * click-on-logout event that occurs to a standalone
 * {@link View.OnClickListener} implementation.
 */
class UserModifyLogoutClickListener implements View.OnClickListener {

    /**
     * Activity whose userInfo decides the logout path and which is finished afterwards.
     */
    final UserModifyActivity activity;

    UserModifyLogoutClickListener(UserModifyActivity activity) {
        this.activity = activity;
    }

    // Connect to the source that publishes the click event.
    @Override
    public void onClick(View view) {
        // Log out of Facebook if the account came from there.
        if(this.activity.userInfo.getComefrom() != null && this.activity.userInfo.getComefrom().equals("facebook")){
            // The null check runs first, so a missing comefrom skips the Facebook SDK logout
            // instead of throwing.
            LoginManager.getInstance().logOut();
        }

        // Clear the stored user information.
        Settings.saveUserInfo(new UserInfo());

        // End this activity.
        this.activity.finish();
    }
}
