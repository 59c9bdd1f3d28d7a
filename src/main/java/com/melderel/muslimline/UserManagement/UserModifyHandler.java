package com.melderel.muslimline.UserManagement;

import android.os.Handler;
import android.os.Message;

/**
 * Handles the icon upload messages of {@link UserModifyActivity}.
 */
class UserModifyHandler extends Handler {

    /**
     * Activity whose submitHeadIcon is called once the icon upload succeeds.
     */
    final UserModifyActivity activity;

    UserModifyHandler(UserModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg){
        switch(msg.what){
            // What 1 means: the upload succeeded and headIconUri is already set. What 2 means: the
            // upload failed. UserModifyUploadCallback posts both.
            case 1:{
                // Uploading user icon successfully.
                // Follow up with the submission of the new user icon.
                this.activity.submitHeadIcon();
                break;
            }
            case 2:{
                // Failed to upload user icon.
                // Give up.
            }
        }

        // What 2 has no break and falls through to this call.
        super.handleMessage(msg);
    }



}
