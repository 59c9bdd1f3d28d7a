/*
 * Lets the keyboard's send action submit a comment. It hides the soft keyboard, then calls
 * requestSubmit when a token is stored, or opens login with request code 5, the code
 * CommitServiceCallback also uses.
 */
package com.melderel.muslimline.News;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.melderel.muslimline.UserManagement.UserLoginActivity;
import com.melderel.muslimline.util.AppUtils;

class CommitEditorActionListener implements TextView.OnEditorActionListener {
    final CommitCommentActivity activity;

    CommitEditorActionListener(CommitCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        if(actionId == EditorInfo.IME_ACTION_SEND) {
            // The manager comes from the text view's own context, so the keyboard can be hidden
            // without going through the activity.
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
                activity.startActivityForResult(intent, 5);
            }
            // Returning true consumes the send action; returning false for any other action lets
            // the widget apply its default behaviour.
            return true;
        }
        return false;
    }
}
