package com.melderel.muslimline.UserManagement;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * Encapsulates the preparations for delegating the
 * text-field-updated event that occurs to a standalone
 * {@link TextView.OnEditorActionListener} implementation.
 */
class NicknameChangeEditorActionListener implements TextView.OnEditorActionListener{

    /**
     * Activity that owns nicknameEdit and the system services.
     */
    final NicknameChangeActivity activity;

    NicknameChangeEditorActionListener(NicknameChangeActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean handled = false;

        // Only the Done action is consumed; any other action returns false so the default handling
        // runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {

            // close input method
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The flags value 0 hides the keyboard unconditionally.
            imm.hideSoftInputFromWindow(activity.nicknameEdit.getWindowToken(), 0);

            handled = true;
        }
        return handled;
    }
}
