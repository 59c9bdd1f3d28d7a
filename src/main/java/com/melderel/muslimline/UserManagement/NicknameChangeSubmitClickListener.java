package com.melderel.muslimline.UserManagement;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Encapsulates the preparations for delegating the
 * click-on-submit event that occurs to a standalone
 * {@link View.OnClickListener} implementation.
 */
class NicknameChangeSubmitClickListener implements View.OnClickListener {

    /**
     * Activity that owns this listener; onClick reads its nicknameEdit and calls its
     * submitNickname.
     */
    final NicknameChangeActivity activity;

    NicknameChangeSubmitClickListener(NicknameChangeActivity activity) {
        this.activity = activity;
    }

    // Connect to the source that publishes the click event.
    @Override
    public void onClick(View view) {
        // Request the soft keyboard for the input field.
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.nicknameEdit.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);

        // SHOW_IMPLICIT is only a request, so the system may leave the keyboard hidden.
        inputMethodManager.showSoftInput(activity.nicknameEdit, InputMethodManager.SHOW_IMPLICIT);

        // The submit work itself is left to the activity's submitNickname.
        activity.submitNickname();
    }
}
