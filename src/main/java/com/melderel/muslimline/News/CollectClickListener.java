/*
 * Handles a tap on the collect control: with a stored token it calls submitCollect for the current
 * news id, otherwise it opens the login screen and waits for its result.
 */
package com.melderel.muslimline.News;

import android.content.Intent;
import android.view.View;

import com.melderel.muslimline.UserManagement.UserLoginActivity;
import com.melderel.muslimline.util.AppUtils;

class CollectClickListener implements View.OnClickListener {
    final NewsDetailActivity activity;

    CollectClickListener(NewsDetailActivity activity){

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //收藏，
        if (AppUtils.hasToken()) {
            activity.submitCollect(activity.newsId);
        } else {
            //跳转到登录页面
            Intent intent = new Intent(
                    activity.activityContext, UserLoginActivity.class);
            // Request code 10 is also used by CollectServiceCallback when the server asks for a
            // new login.
            activity.startActivityForResult(intent, 10);
        }
    }
}
