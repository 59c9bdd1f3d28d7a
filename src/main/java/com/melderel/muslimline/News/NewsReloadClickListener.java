/*
 * Retries loading the news detail from the error view, but only when newsId is not -1.
 */
package com.melderel.muslimline.News;

import android.view.View;

class NewsReloadClickListener implements View.OnClickListener {

    final NewsDetailActivity activity;

    NewsReloadClickListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.newsId != -1) {
            activity.loadNewsDetail(activity.newsId);
        }
    }
}
