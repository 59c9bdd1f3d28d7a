package com.melderel.muslimline.UserManagement;

import android.text.Editable;

import com.melderel.muslimline.view.OnTextChangeListener;

/**
 * Encapsulates the preparations for delegating the
 * text-field-updated event that occurs to a standalone
 * {@link com.melderel.muslimline.view.OnTextChangeListener} implementation.
 */
class NicknameChangeTextWatcher implements OnTextChangeListener{

    /**
     * Activity whose updateModifyButton runs after every nickname edit.
     */
    final NicknameChangeActivity activity;

    NicknameChangeTextWatcher(NicknameChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // no-op
    }

    @Override
    public void onBeforeChanged(CharSequence s, int start, int count, int after) {
        // no-op
    }

    // Connect to the source of the event.
    @Override
    public void onAfterChanged(Editable s) {
        // Runs after every change, including programmatic ones.
        activity.updateModifyButton();
    }
}
