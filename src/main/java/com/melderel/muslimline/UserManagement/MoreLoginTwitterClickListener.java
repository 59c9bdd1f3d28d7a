package com.melderel.muslimline.UserManagement;

import android.content.Intent;
import android.view.View;

import com.melderel.muslimline.UserManagement.Twitter.TwitterLoginActivity;

/**
 * Encapsulates the preparations for delegating the
 * click-on-Twitter-login event that occurs to a standalone
 * {@link View.OnClickListener} implementation.
 */
class MoreLoginTwitterClickListener implements View.OnClickListener {

    /**
     * Activity that launches Twitter login for a result.
     */
    final MoreLoginActivity activity;

    /**
     * Request code 3 here must match this activity's result handling.
     */
    MoreLoginTwitterClickListener(MoreLoginActivity activity) {
        this.activity = activity;
    }

    // Connect to the source that publishes the click event.
    @Override
    public void onClick(View view) {
        // Transition to the Twitter login activity.
        Intent intent = new Intent(
                activity.activityContext,
                TwitterLoginActivity.class);

        // Launch Twitter selection activity for result by specifying a dedicated request code.
        activity.startActivityForResult(intent, 3);
    }
}
