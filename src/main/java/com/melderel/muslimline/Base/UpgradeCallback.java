/*
 * Result handler for an update check that the user asked for, so every outcome gives the user some
 * feedback.
 */
package com.melderel.muslimline.Base;

import com.melderel.muslimline.Entity.ServiceResult;
import com.melderel.muslimline.Entity.Update;
import com.melderel.muslimline.R;
import com.melderel.muslimline.api.ResultCallback;
import com.melderel.muslimline.view.ToastUtils;

class UpgradeCallback implements ResultCallback<ServiceResult> {
    final BaseActivity activity;

    UpgradeCallback(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public void onSuccess(ServiceResult t) {
        Update update = (Update) t;
        // Retcode 0 opens the update dialog; a null result or any other code shows the no-update
        // toast.
        if (update != null && update.getRetcode() == 0) {
            activity.showUpgradeDialog(update);
        } else {
            ToastUtils.show(activity.activityContext,
                    R.string.upgrade_no_necessary, 1);
        }
    }

    @Override
    public void onFailure(String msg) {
        // The failure text from the API is shown as it is.
        ToastUtils.show(activity.activityContext, msg, 1);
    }
}
