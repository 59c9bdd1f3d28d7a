/*
 * Submit-button handler for the comment screen: it hides the soft keyboard, then submits through
 * requestSubmit when a token is stored, otherwise it opens login.
 */
package com.melderel.muslimline.News;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melderel.muslimline.UserManagement.UserLoginActivity;
import com.melderel.muslimline.util.AppUtils;

class CommitSubmitClickListener implements View.OnClickListener {

    final CommitCommentActivity activity;

    CommitSubmitClickListener(CommitCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
        if(AppUtils.hasToken()) {
            //保存评论
            CommitCommentActivity.requestSubmit(activity, activity.newsId);
        } else {
            //跳转到登录页面
            Intent intent = new Intent(activity.activityContext, UserLoginActivity.class);
            // Login is started with startActivity here, not with request code 5 as on the keyboard
            // send path, so no result comes back to this activity.
            activity.startActivity(intent);
        }
    }
}
