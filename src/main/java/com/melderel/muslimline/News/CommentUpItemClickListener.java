/*
 * Starts an upvote for the tapped comment. It records the comment's id and position on the
 * activity and blocks further upvotes. It then calls likeSelectedComment or, without a token,
 * opens login with request code 11, the same code UpServiceCallback uses when the server demands a
 * new login.
 */
package com.melderel.muslimline.News;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;

import com.melderel.muslimline.Entity.CommentDataEntity;
import com.melderel.muslimline.UserManagement.UserLoginActivity;
import com.melderel.muslimline.util.AppUtils;

class CommentUpItemClickListener implements CommentItemActionListener {

    final NewsDetailActivity activity;

    CommentUpItemClickListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCommentUp(BaseAdapter adapter, View clickedView, int position) {
        // While canUpvote is false, taps are ignored; UpServiceCallback sets it back to true on
        // failure.
        if (activity.canUpvote) {
            if (AppUtils.hasToken()) {
                CommentDataEntity comment = activity.commentAdapter
                        .getComment(position);
                // selectedCommentId and selectedPosition are stored before the request so the
                // later steps know which comment was tapped.
                activity.selectedCommentId = comment.getCommentid();
                activity.selectedPosition = position;

                activity.canUpvote = false;
                activity.likeSelectedComment();
            } else {
                CommentDataEntity comment = activity.commentAdapter
                        .getComment(position);
                activity.selectedCommentId = comment.getCommentid();
                activity.selectedPosition = position;
                // canUpvote is cleared on the login path too, so taps made while login is open are
                // ignored.
                activity.canUpvote = false;
                Intent intent = new Intent(activity.activityContext, UserLoginActivity.class);
                activity.startActivityForResult(intent, 11);
            }
        }
    }

}
