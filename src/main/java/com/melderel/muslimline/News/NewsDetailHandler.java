/*
 * Turns numbered messages from the service callbacks into activity calls on the handler's thread:
 * 4 loads more comments, 2 applauds the selected comment and 3 toggles the collect state. Other
 * codes are ignored.
 */
package com.melderel.muslimline.News;

import android.os.Handler;
import android.os.Message;

class NewsDetailHandler extends Handler {
    final NewsDetailActivity activity;

    NewsDetailHandler(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 4:
                activity.loadMoreComments(activity.newsId);
                break;
            case 2:
                activity.applaudComment();
                break;
            case 3:
                activity.toggleCollect();
                break;
        }
        super.handleMessage(msg);
    }
}
