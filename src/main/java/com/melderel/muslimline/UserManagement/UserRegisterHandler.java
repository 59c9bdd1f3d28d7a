package com.melderel.muslimline.UserManagement;

import android.os.Handler;
import android.os.Message;

/**
 * Message handler of {@link UserRegisterActivity}; it handles no message itself.
 */
class UserRegisterHandler extends Handler {

    /**
     * Activity reference that is kept but never used.
     */
    final UserRegisterActivity activity;

    UserRegisterHandler(UserRegisterActivity activity) {
        this.activity = activity;
    }

    /**
     * Handles no message ids; every message goes straight to the base handler.
     */
    @Override
    public void handleMessage(Message msg){
        super.handleMessage(msg);
    }
}
