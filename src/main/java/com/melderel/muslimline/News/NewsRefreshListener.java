/*
 * Reloads the fragment's news when the user pulls the swipe-refresh layout, by calling loadNews
 * with -1.
 */
package com.melderel.muslimline.News;

import android.support.v4.widget.SwipeRefreshLayout;

class NewsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final NewsListFragment fragment;

    NewsRefreshListener(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadNews(-1);
    }
}
