package com.melderel.muslimline.UserManagement;

import android.content.Intent;
import android.view.View;

import com.melderel.muslimline.UserManagement.Facebook.FacebookLoginActivity;

/**
 * Encapsulates the preparations for delegating the
 * click-on-Facebook-login event that occurs to a standalone
 * {@link View.OnClickListener} implementation.
 */
class UserLoginFacebookClickListener implements View.OnClickListener {

    /**
     * Activity that owns this listener; it supplies the launch context and receives the Facebook
     * login result.
     */
    final UserLoginActivity activity;

    /**
     * The activity must already be created, because onClick reads its activityContext.
     */
    UserLoginFacebookClickListener(UserLoginActivity activity) {
        this.activity = activity;
    }

    // Connect to the source that publishes the click event.
    @Override
    public void onClick(View view) {
        // Transition to the Facebook login activity.
        Intent intent = new Intent(
                activity.activityContext,
                FacebookLoginActivity.class);

        // Launch Facebook selection activity for result by specifying a dedicated request code.
        activity.startActivityForResult(intent, 5);
    }
}
