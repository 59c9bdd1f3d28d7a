package com.melderel.muslimline.UserManagement;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Encapsulates the preparations for delegating the
 * click-on-register event that occurs to a standalone
 * {@link View.OnClickListener} implementation.
 */
class UserLoginRegisterClickListener implements View.OnClickListener {

    /**
     * Activity that owns this listener; onClick reads its inputView and activityContext.
     */
    final UserLoginActivity activity;

    /**
     * The activity's inputView must be set before the first click, or onClick fails on a null
     * view.
     */
    UserLoginRegisterClickListener(UserLoginActivity activity) {
        this.activity = activity;
    }

    // Connect to the source that publishes the click event.
    @Override
    public void onClick(View view) {
        // Request the soft keyboard for the input field.
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.inputView.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);

        // SHOW_IMPLICIT is only a request, so the system may leave the keyboard hidden. Request
        // code 1 must match the activity's result handling for registration.
        inputMethodManager.showSoftInput(activity.inputView, InputMethodManager.SHOW_IMPLICIT);

        // Redirect to the UserRegisterActivity view.
        Intent intent = new Intent(
                activity.activityContext,
                UserRegisterActivity.class);

        // Fire up the activity and listen for its return.
        activity.startActivityForResult(intent, 1);
    }
}
