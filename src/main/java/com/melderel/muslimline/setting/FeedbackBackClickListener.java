/*
 * Back-arrow handler for the feedback screen; it closes the soft keyboard before leaving the
 * activity.
 */
package com.melderel.muslimline.setting;

import android.view.View;

class FeedbackBackClickListener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackBackClickListener(FeedbackActivity feedbackActivity) {
        activity = feedbackActivity;
    }

    @Override
    public void onClick(View view) {
        // Hides the keyboard, then navigates back.
        activity.hideKeyboard();
        activity.onBackPressed();
    }
}
