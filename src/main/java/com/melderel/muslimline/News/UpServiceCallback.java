/*
 * Handles the server's answer to an upvote started by CommentUpItemClickListener. Retcode 1 queues
 * message 2 so NewsDetailHandler calls applaudComment. Retcode 2 shows the message and reopens
 * login with request code 11. Other codes, or a transport failure, show a toast and allow another
 * upvote.
 */
package com.melderel.muslimline.News;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.melderel.muslimline.Entity.ServerFeedbackInfo;
import com.melderel.muslimline.Entity.ServiceResult;
import com.melderel.muslimline.R;
import com.melderel.muslimline.UserManagement.UserLoginActivity;
import com.melderel.muslimline.api.ResultCallback;
import com.melderel.muslimline.view.ToastUtils;

class UpServiceCallback implements ResultCallback<ServiceResult> {
    final NewsDetailActivity activity;

    UpServiceCallback(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ServiceResult result) {
        ServerFeedbackInfo entity = (ServerFeedbackInfo) result;
        if(entity.getRetcode() == 1) {
            // On success applaudComment runs through message 2 and canUpvote is left false here.
            Message msg = activity.detailHandler.obtainMessage(2);
            activity.detailHandler.sendMessage(msg);
        } else if(entity.getRetcode() == 2) {
            // canUpvote stays false on this branch, so up taps are still ignored here.
            ToastUtils.show(activity.activityContext, entity.getMsg());
            Intent intent = new Intent(activity.activityContext, UserLoginActivity.class);
            activity.startActivityForResult(intent, 11);
        } else {
            Toast.makeText(activity.activityContext, R.string.up_comment_tips, Toast.LENGTH_LONG).show();
            // canUpvote is set back to true on every failure path so another upvote can be tried.
            activity.canUpvote = true;
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        ToastUtils.show(activity.activityContext, errorMsg);

        activity.canUpvote = true;
    }
}
