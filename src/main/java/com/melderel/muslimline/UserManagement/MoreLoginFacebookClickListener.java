package com.melderel.muslimline.UserManagement;

import android.content.Intent;
import android.view.View;

import com.melderel.muslimline.UserManagement.Facebook.FacebookLoginActivity;

/**
 * Encapsulates the preparations for delegating the
 * click-on-Facebook-login event that occurs to a standalone
 * {@link View.OnClickListener} implementation.
 */
class MoreLoginFacebookClickListener implements View.OnClickListener {

    /**
     * Activity that launches Facebook login for a result.
     */
    final MoreLoginActivity activity;

    /**
     * Request code 2 here must match this activity's result handling, not the login screen's.
     */
    MoreLoginFacebookClickListener(MoreLoginActivity activity) {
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
        activity.startActivityForResult(intent, 2);
    }
}
