package com.melderel.muslimline.UserManagement;

import android.text.Editable;

import com.melderel.muslimline.view.OnTextChangeListener;

/**
 * Encapsulates the preparations for delegating the
 * text-field-updated event that occurs to a standalone
 * {@link com.melderel.muslimline.view.OnTextChangeListener} implementation.
 */
class UserRegisterPasswordWatcher implements OnTextChangeListener {

    /**
     * Activity that receives the submit button update and the new password.
     */
    final UserRegisterActivity activity;

    UserRegisterPasswordWatcher(UserRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // empty

    }

    @Override
    public void onBeforeChanged(CharSequence s, int start, int count, int after) {
        // empty
    }

    // Connect to the source of the event.
    @Override
    public void onAfterChanged(Editable s) {
        // The submit button is updated before the password handler sees the new text.
        activity.updateSubmitButton();

        // toString captures the text, so later edits do not change the value passed.
        activity.onPasswordChanged(s.toString());
    }
}
