/*
 * Receives the outcome of a feedback submission. A non-null result with return code 0 shows a
 * thanks toast and finishes the feedback activity; a failure shows the error message passed in.
 */
package com.melderel.muslimline.setting;

import com.melderel.muslimline.Entity.ServiceResult;
import com.melderel.muslimline.R;
import com.melderel.muslimline.api.ResultCallback;
import com.melderel.muslimline.view.ToastUtils;

class FeedbackResultCallback implements ResultCallback<ServiceResult> {
    final FeedbackActivity activity;

    FeedbackResultCallback(FeedbackActivity feedbackActivity) {
        activity = feedbackActivity;
    }

    @Override
    public void onSuccess(ServiceResult result) {
        // A null result or any nonzero return code shows nothing and leaves the feedback screen
        // open.
        if (result != null && result.getRetcode() == 0) {
            ToastUtils.show(activity.activityContext,
                    R.string.thanks_for_feedback);
            activity.finish();
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        ToastUtils.show(activity.activityContext, errorMsg);
    }
}
