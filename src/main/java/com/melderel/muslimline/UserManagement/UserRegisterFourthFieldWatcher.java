package com.melderel.muslimline.UserManagement;

import android.text.Editable;

import com.melderel.muslimline.view.OnTextChangeListener;

/**
 * Encapsulates the preparations for delegating the
 * text-field-updated event that occurs to a standalone
 * {@link com.melderel.muslimline.view.OnTextChangeListener} implementation.
 */
class UserRegisterFourthFieldWatcher implements OnTextChangeListener {

    /**
     * Activity whose submit button is updated after every edit.
     */
    final UserRegisterActivity activity;

    UserRegisterFourthFieldWatcher(UserRegisterActivity activity) {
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
        // Runs after every text change, including programmatic ones.
        activity.updateSubmitButton();
    }
}
