/*
 * Moves the comment list when tapped, doing nothing while there are no comments: when only row 0
 * is visible it jumps to row 1, otherwise it returns to the position and offset
 * NewsDetailScrollListener saved.
 */
package com.melderel.muslimline.News;

import android.view.View;

class ScrollToTopClickListener implements View.OnClickListener{
    final NewsDetailActivity activity;

    ScrollToTopClickListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.commentTotal == 0) {
            return;
        }

        if(activity.commentListView.getLastVisiblePosition() == 0) {
            activity.commentListView.setSelection(1);
        } else {
            activity.commentListView.setSelectionFromTop(activity.savedScrollPosition, activity.savedScrollTop);
        }
    }
}
