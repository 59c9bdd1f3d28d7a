/*
 * Result handler for a background update check: it opens the update dialog only for an Update with
 * retcode 0, and otherwise says nothing.
 */
package com.melderel.muslimline.Base;

import com.melderel.muslimline.Entity.ServiceResult;
import com.melderel.muslimline.Entity.Update;
import com.melderel.muslimline.api.ResultCallback;

class SilentUpgradeCallback implements ResultCallback<ServiceResult> {
    final BaseActivity activity;

    SilentUpgradeCallback(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public void onSuccess(ServiceResult t) {
        Update update = (Update) t;
        // A null result or any nonzero retcode is dropped without a message.
        if (update != null && update.getRetcode() == 0) {
            activity.showUpgradeDialog(update);
        }
    }

    @Override
    public void onFailure(String s) {
        // Do nothing when onFailure.
    }
}
