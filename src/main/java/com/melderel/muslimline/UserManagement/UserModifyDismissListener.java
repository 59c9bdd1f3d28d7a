package com.melderel.muslimline.UserManagement;

import android.content.DialogInterface;

/**
 * Encapsulates the preparations for delegating the
 * dialog-dismissed event that occurs to a standalone
 * {@link android.content.DialogInterface.OnDismissListener} implementation.
 */
class UserModifyDismissListener implements DialogInterface.OnDismissListener {

    /**
     * Activity that owns the dialog; no dismiss handling is done yet.
     */
    final UserModifyActivity activity;

    /**
     * Attached as a dismiss listener, but onDismiss does nothing.
     */
    UserModifyDismissListener(UserModifyActivity activity) {
        this.activity = activity;
    }

    // Connected to the source that publishes the dialog-dismissed event.
    @Override
    public void onDismiss(DialogInterface dialog) {
        // nothing so far.
    }
}
