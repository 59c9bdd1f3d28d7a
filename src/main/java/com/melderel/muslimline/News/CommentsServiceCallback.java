/*
 * Receives a page of comments for the detail screen. Retcode 1 passes the whole result to
 * showComments, any other code adds nothing, and failure is silent apart from hiding the footer.
 */
package com.melderel.muslimline.News;

import com.melderel.muslimline.Entity.Comment;
import com.melderel.muslimline.Entity.ServiceResult;
import com.melderel.muslimline.api.ResultCallback;

class CommentsServiceCallback implements ResultCallback<ServiceResult> {
    final NewsDetailActivity activity;

    CommentsServiceCallback(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ServiceResult result) {
        Comment generalResult = (Comment) result;
        if(generalResult.getRetcode() == 1) {
            //在这里将评论内容放到界面上，
            activity.showComments(generalResult);
        }
        // hideLoadingFooter is called whatever the outcome, so the list always leaves its loading
        // state.
        activity.commentListView.hideLoadingFooter();
    }

    @Override
    public void onFailure(String errorMsg) {
        // No error text is shown on failure; only the loading footer is removed.
        activity.commentListView.hideLoadingFooter();
    }
}
