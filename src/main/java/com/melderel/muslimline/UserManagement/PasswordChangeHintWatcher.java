/*
 * Text watcher for PasswordChangeActivity. Only onAfterChanged acts: once an edit to the watched
 * field is complete, it rechecks whether the submit button should be enabled.
 */
package com.melderel.muslimline.UserManagement;

import android.text.Editable;

import com.melderel.muslimline.view.OnTextChangeListener;

class PasswordChangeHintWatcher implements OnTextChangeListener {
    private final PasswordChangeActivity activity;

    PasswordChangeHintWatcher(PasswordChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void onBeforeChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onAfterChanged(Editable s) {
        activity.updateSubmitButton();
    }
}
