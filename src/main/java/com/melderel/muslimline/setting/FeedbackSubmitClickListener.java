package com.melderel.muslimline.setting;

import android.view.View;

class FeedbackSubmitClickListener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackSubmitClickListener(FeedbackActivity feedbackActivity) {
        activity = feedbackActivity;
    }

    @Override
    public void onClick(View view) {
        // Calls checkUpgrade, then navigates back.
        activity.checkUpgrade();
        activity.onBackPressed();
    }
}
