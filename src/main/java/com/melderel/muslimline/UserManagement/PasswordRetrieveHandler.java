/*
 * Handler bound to PasswordRetrieveActivity. Its switch has no cases, so handleMessage passes each
 * message straight on to Handler's own handleMessage.
 */
package com.melderel.muslimline.UserManagement;

import android.os.Handler;
import android.os.Message;

class PasswordRetrieveHandler extends Handler {
    private final PasswordRetrieveActivity activity;

    PasswordRetrieveHandler(PasswordRetrieveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        }
        super.handleMessage(msg);
    }
}
