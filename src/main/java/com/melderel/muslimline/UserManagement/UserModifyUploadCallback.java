/*
 * Handles the server reply to a head icon upload and passes the next step to the activity's
 * handler instead of acting directly.
 */
package com.melderel.muslimline.UserManagement;

import android.os.Message;
import android.widget.Toast;

import com.melderel.muslimline.Entity.ServiceResult;
import com.melderel.muslimline.Entity.UploadImageInfo;
import com.melderel.muslimline.api.UploadCallback;
import com.melderel.muslimline.view.ToastUtils;

/**
 * Reacts to an uploading event that occurs on the backend server.
 */
class UserModifyUploadCallback implements UploadCallback<ServiceResult> {

    final UserModifyActivity activity;

    UserModifyUploadCallback(UserModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ServiceResult result) {

        UploadImageInfo uploadImageInfo = (UploadImageInfo) result;

        if (result.getRetcode() == 1) {

            // headIconUri is set before message 1 is queued, so it is already in place when
            // UserModifyHandler handles that message by calling submitHeadIcon.
            this.activity.headIconUri = uploadImageInfo.geData();

            Message msg = this.activity.handler.obtainMessage(1);
            this.activity.handler.sendMessage(msg);

        } else {

            // show error message
            Toast.makeText(this.activity, uploadImageInfo.getMsg(), Toast.LENGTH_SHORT).show();

            // UserModifyHandler takes no action for message 2.
            Message msg = this.activity.handler.obtainMessage(2);
            this.activity.handler.sendMessage(msg);
        }
    }

    /**
     * No message is sent here, so the handler is not told about a transport failure.
     */
    @Override
    public void onFailure(String errMsg) {
        // show error message
        ToastUtils.show(this.activity.activityContext, errMsg);
    }

}
