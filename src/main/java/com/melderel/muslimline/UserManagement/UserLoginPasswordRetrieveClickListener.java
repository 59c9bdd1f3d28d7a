package com.melderel.muslimline.UserManagement;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Encapsulates the preparations for delegating the
 * click-on-retrieve-password event that occurs to a standalone
 * {@link View.OnClickListener} implementation.
 */
class UserLoginPasswordRetrieveClickListener implements View.OnClickListener {

    /**
     * Activity that owns this listener; onClick reads its inputView and activityContext.
     */
    final UserLoginActivity activity;

    /**
     * The activity's inputView must be set before the first click, or onClick fails on a null
     * view.
     */
    UserLoginPasswordRetrieveClickListener(UserLoginActivity activity) {
        this.activity = activity;
    }

    // Connect to the source that publishes the click event.
    @Override
    public void onClick(View view) {
        // Request the soft keyboard for the input field.
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.inputView.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);

        // SHOW_IMPLICIT is only a request, so the system may leave the keyboard hidden. The
        // keyboard request comes before the launch, so it applies to the login screen's input
        // field.
        inputMethodManager.showSoftInput(activity.inputView, InputMethodManager.SHOW_IMPLICIT);

        // Redirect to the PasswordRetrieveActivity view.
        Intent intent = new Intent(
                activity.activityContext,
                PasswordRetrieveActivity.class);

        // Fire up the activity for result.
        activity.startActivityForResult(intent, 2);
    }
}
