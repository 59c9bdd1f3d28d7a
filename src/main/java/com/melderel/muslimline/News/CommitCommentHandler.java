/*
 * Finishes the owning CommitCommentActivity with its result when a message with what code 4
 * arrives; other codes do nothing beyond the base Handler call.
 */
package com.melderel.muslimline.News;

import android.os.Handler;
import android.os.Message;

class CommitCommentHandler extends Handler {

    final CommitCommentActivity activity;

    CommitCommentHandler(final CommitCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 4:
                activity.finishWithResult();
                break;
            default:
                break;
        }
        super.handleMessage(message);
    }
}
