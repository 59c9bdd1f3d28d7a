package com.melderel.muslimline.UserManagement;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Encapsulates the preparations for delegating the
 * click-on-submit event that occurs to a standalone
 * {@link View.OnClickListener} implementation.
 */
class UserRegisterSubmitClickListener implements View.OnClickListener {

    /**
     * Activity that owns this listener; onClick reads its inputView and calls its submitRegistration.
     */
    final UserRegisterActivity activity;

    /**
     * The activity's inputView must be set before the first click.
     */
    UserRegisterSubmitClickListener(UserRegisterActivity activity) {
        this.activity = activity;
    }

    // Connect to the source that publishes the click event.
    @Override
    public void onClick(View view) {
        // Request the soft keyboard for the input field.
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.inputView.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);

        inputMethodManager.showSoftInput(activity.inputView, InputMethodManager.SHOW_IMPLICIT);

        // The registration work itself is left to the activity's submitRegistration.
        activity.submitRegistration();
    }
}
