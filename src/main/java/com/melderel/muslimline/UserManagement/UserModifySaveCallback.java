/*
 * Handles the server's reply to a save of the user's profile, branching on the return code. Code 1
 * copies the activity's headIconUri into userInfo, stores it, and reloads the icon view from the
 * download URL. Code 2 shows the server message and opens login for a result. Any other code only
 * shows the message.
 */
package com.melderel.muslimline.UserManagement;

import android.content.Intent;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melderel.muslimline.Entity.ServerFeedbackInfo;
import com.melderel.muslimline.Entity.ServiceResult;
import com.melderel.muslimline.api.ResultCallback;
import com.melderel.muslimline.util.Settings;
import com.melderel.muslimline.view.ToastUtils;

/**
 * Reacts to an update event that occurs on a remote server.
 */
class UserModifySaveCallback implements ResultCallback<ServiceResult> {

    final UserModifyActivity activity;

    UserModifySaveCallback(UserModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ServiceResult result) {

        // The reply must be a ServerFeedbackInfo, or this cast throws before the return code is
        // read.
        ServerFeedbackInfo serviceResult = (ServerFeedbackInfo) result;

        if (result.getRetcode() == 1) {

            // save user's changed info to Settings
            this.activity.userInfo.setHeadIcon(this.activity.headIconUri);
            // The icon is set on userInfo before saving, so the stored copy already holds the new
            // URI.
            Settings.saveUserInfo(this.activity.userInfo);

            // UI refresh
            ImageLoader.getInstance().displayImage("http://files.example/app/fileDownlaod/download?uri="+ this.activity.headIconUri,
                    this.activity.userIconView, this.activity.displayOptions);

        } else if (result.getRetcode() == 2){

            ToastUtils.show(this.activity.activityContext,
                    serviceResult.getMsg());

                // Redirection to UserLoginActivity
                Intent intent = new Intent(this.activity.activityContext,
                        UserLoginActivity.class);

                // Request code 100 marks this login as triggered by a save reply.
                this.activity.startActivityForResult(intent, 100);

        } else {

            // show error message
            Toast.makeText(this.activity, serviceResult.getMsg(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * A transport failure only shows the text; userInfo and the stored settings stay as they were.
     */
    @Override
    public void onFailure(String errMsg) {
        // show error message
        Toast.makeText(this.activity, errMsg, Toast.LENGTH_SHORT).show();
    }

}
