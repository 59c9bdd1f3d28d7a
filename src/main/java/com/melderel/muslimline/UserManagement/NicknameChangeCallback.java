/*
 * Handles the server's reply to a nickname change sent from NicknameChangeActivity, applying the
 * new name locally only after the server accepts it.
 */
package com.melderel.muslimline.UserManagement;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.melderel.muslimline.Entity.ServerFeedbackInfo;
import com.melderel.muslimline.Entity.ServiceResult;
import com.melderel.muslimline.api.ResultCallback;
import com.melderel.muslimline.util.Settings;
import com.melderel.muslimline.view.ToastUtils;

class NicknameChangeCallback implements ResultCallback<ServiceResult> {
    private final NicknameChangeActivity activity;
    /**
     * The nickname that was sent in the request; it becomes the local value only on retcode 1.
     */
    final String nickname;

    NicknameChangeCallback(NicknameChangeActivity activity, String nickname) {
        this.activity = activity;
        this.nickname = nickname;
    }

    @Override
    public void onResult(ServiceResult result) {
        ServerFeedbackInfo serverFeedbackInfo = (ServerFeedbackInfo) result;
        // Retcode 1: the sent nickname becomes the activity's new original value, is written into
        // its userInfo and saved through Settings, then RESULT_OK closes the screen.
        if (serverFeedbackInfo.getRetcode() == 1) {
            activity.originalNickname = nickname;
            activity.userInfo.setNickName(activity.originalNickname);
            Settings.saveUserInfo(activity.userInfo);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else if (serverFeedbackInfo.getRetcode() == 2) {//表示用户未登录
            ToastUtils.show(activity.activityContext, serverFeedbackInfo.getMsg());
            Intent intent = new Intent(activity.activityContext, UserLoginActivity.class);
            activity.startActivityForResult(intent, 1);
        } else {
            // Any other code shows the server message and changes nothing.
            Toast.makeText(activity, serverFeedbackInfo.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(String error) {
        // A request failure only shows the error text.
        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
    }
}
