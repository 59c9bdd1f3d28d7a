/*
 * Records where the comment list rests whenever scrolling stops with position 0 as the last
 * visible row, so ScrollToTopClickListener can return there.
 */
package com.melderel.muslimline.News;

import android.view.View;
import android.widget.AbsListView;

import com.melderel.muslimline.view.ListScrollListener;

class NewsDetailScrollListener implements ListScrollListener{
    final NewsDetailActivity activity;

    NewsDetailScrollListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if(activity.commentListView.getLastVisiblePosition() == 0) {
                activity.savedScrollPosition = activity.commentListView.getFirstVisiblePosition();
                View firstView = activity.commentListView.getChildAt(0);
                // The offset is the first child's pixel top, negative when it is partly scrolled
                // off, e.g. -120; with no child on screen 0 is stored.
                activity.savedScrollTop = (firstView != null) ? firstView.getTop() : 0;
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
