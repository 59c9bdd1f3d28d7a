package com.melderel.muslimline.setting;

import java.util.TimerTask;

/**
 * Runs showKeyboard on the Timer's thread, not the UI thread.
 */
class ShowKeyboardTask extends TimerTask {
    final FeedbackActivity activity;

    /**
     * Holds the activity until the Timer runs this task or it is cancelled.
     */
    ShowKeyboardTask(FeedbackActivity feedbackActivity) {
        activity = feedbackActivity;
    }

    @Override
    public void run() {
        activity.showKeyboard();
    }
}
