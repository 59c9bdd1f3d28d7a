/*
 * Keeps a reference to the feedback activity for use as a view click handler.
 */
package com.melderel.muslimline.setting;

import android.view.View;

class FeedbackClickListener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackClickListener(FeedbackActivity feedbackActivity) {
        activity = feedbackActivity;
    }

    @Override
    public void onClick(View view) {
    }
}
