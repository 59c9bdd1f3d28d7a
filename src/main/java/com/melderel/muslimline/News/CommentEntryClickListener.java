/*
 * Opens the comment editor for the current news item when a token is stored, passing the id under
 * the key "newsid"; without a token it opens login instead.
 */
package com.melderel.muslimline.News;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melderel.muslimline.UserManagement.UserLoginActivity;
import com.melderel.muslimline.util.AppUtils;

class CommentEntryClickListener implements View.OnClickListener {
    final NewsDetailActivity activity;

    CommentEntryClickListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.hasToken()) {
            Intent intent = new Intent(activity.activityContext,
                    CommitCommentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("newsid", activity.newsId);
            intent.putExtras(bundle);
            // The editor and the login screen are started with different request codes, 13 and 12,
            // so their results arrive distinguishable.
            activity.startActivityForResult(intent, 13);
        } else {
            Intent intent = new Intent(activity.activityContext,
                    UserLoginActivity.class);
            activity.startActivityForResult(intent, 12);
        }
    }
}
