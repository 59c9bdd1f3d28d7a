/*
 * Interprets the server's reply to a collect request made through submitCollect. Retcode 1 posts
 * message 3 to detailHandler, where NewsDetailHandler calls toggleCollect. Retcode 2 shows the
 * server message and reopens login with request code 10. Any other code shows a tip chosen by the
 * activity's collectState.
 */
package com.melderel.muslimline.News;

import android.content.Intent;
import android.os.Message;

import com.melderel.muslimline.Entity.ServerFeedbackInfo;
import com.melderel.muslimline.Entity.ServiceResult;
import com.melderel.muslimline.R;
import com.melderel.muslimline.UserManagement.UserLoginActivity;
import com.melderel.muslimline.api.ResultCallback;
import com.melderel.muslimline.view.ToastUtils;

class CollectServiceCallback implements ResultCallback<ServiceResult> {
    final NewsDetailActivity activity;

    CollectServiceCallback(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ServiceResult result) {
        ServerFeedbackInfo entity = (ServerFeedbackInfo) result;
        if(entity.getRetcode() == 1) {
            Message msg = activity.detailHandler.obtainMessage(3);
            activity.detailHandler.sendMessage(msg);
        } else if(entity.getRetcode() == 2) {
            ToastUtils.show(activity.activityContext, entity.getMsg());
            Intent intent = new Intent(activity.activityContext, UserLoginActivity.class);
            activity.startActivityForResult(intent, 10);
        } else {
            // collectState is 0 or 1 after a successful CollectStatusServiceCallback; for -1
            // neither tip is shown.
            if(activity.collectState == 0) {
                ToastUtils.show(activity.activityContext, R.string.has_add_collect_tips);
            } else if(activity.collectState == 1) {
                ToastUtils.show(activity.activityContext, R.string.has_remove_collect_tips);
            }
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        // A transport failure shows the error text and leaves collectState unchanged.
        ToastUtils.show(activity.activityContext, errorMsg);
    }
}
