/*
 * Handles the server's answer to a comment submission. Retcode 1 hands off through commentHandler
 * message 4. Retcode 2 shows the message and opens login with request code 5. Any other code, or a
 * transport failure, only shows a toast.
 */
package com.melderel.muslimline.News;

import android.content.Intent;
import android.os.Message;

import com.melderel.muslimline.Entity.ServerFeedbackInfo;
import com.melderel.muslimline.Entity.ServiceResult;
import com.melderel.muslimline.UserManagement.UserLoginActivity;
import com.melderel.muslimline.api.ResultCallback;
import com.melderel.muslimline.view.ToastUtils;

class CommitServiceCallback implements ResultCallback<ServiceResult> {
    final CommitCommentActivity activity;

    CommitServiceCallback(CommitCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ServiceResult result) {
        ServerFeedbackInfo entity = (ServerFeedbackInfo) result;
        // Retcode 1 means the comment was saved; message 4 is passed to commentHandler so the
        // follow-up runs on the handler's thread.
        if(entity.getRetcode() == 1) {
            //保存评论成功，

            Message msg = activity.commentHandler.obtainMessage(4);
            activity.commentHandler.sendMessage(msg);
        } else if(entity.getRetcode() == 2) {
            //重新登录
            ToastUtils.show(activity.activityContext, entity.getMsg());
            Intent intent = new Intent(activity.activityContext, UserLoginActivity.class);
            // Request code 5 matches the login opened by CommitEditorActionListener.
            activity.startActivityForResult(intent, 5);
        } else {
            // Other codes change nothing on screen beyond the toast.
            ToastUtils.show(activity, entity.getMsg());
        }

    }

    @Override
    public void onFailure(String errorMsg) {
        ToastUtils.show(activity, errorMsg);
    }
}
