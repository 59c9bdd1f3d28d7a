package com.melderel.muslimline.setting;

import java.util.TimerTask;

/**
 * Runs createPopupWindow on the Timer's thread, not the UI thread.
 */
class FeedbackRefreshTask extends TimerTask {
    final FeedbackActivity activity;

    FeedbackRefreshTask(FeedbackActivity feedbackActivity) {
        activity = feedbackActivity;
    }

    @Override
    public void run() {
        activity.createPopupWindow();
    }
}
