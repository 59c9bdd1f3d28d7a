/*
 * Applies the news detail reply. Retcode 1 swaps the error view for the list, shows the detail and
 * queues message 4 so comments load afterwards. Any other code shows the message and closes the
 * screen. A transport failure keeps the screen open in its error state, from which
 * NewsReloadClickListener can retry.
 */
package com.melderel.muslimline.News;

import android.os.Message;
import android.view.View;

import com.melderel.muslimline.Entity.NewDetailEntity;
import com.melderel.muslimline.Entity.NewDetailEntityDataEntity;
import com.melderel.muslimline.Entity.ServiceResult;
import com.melderel.muslimline.api.ResultCallback;
import com.melderel.muslimline.view.ToastUtils;

class NewsDetailServiceCallback implements ResultCallback<ServiceResult> {
    final NewsDetailActivity activity;

    NewsDetailServiceCallback(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ServiceResult result) {
        NewDetailEntity entity = (NewDetailEntity) result;
        if(entity.getRetcode() == 1) {
            activity.errorScrollView.setVisibility(View.GONE);
            activity.commentListView.setVisibility(View.VISIBLE);

            NewDetailEntityDataEntity data = entity.getData();

            activity.showNewsDetail(data);

            // Posting instead of calling directly lets showNewsDetail finish before
            // NewsDetailHandler starts loading comments.
            Message msg = activity.detailHandler.obtainMessage(4);
            activity.detailHandler.sendMessage(msg);

        } else {
            activity.noRelatedView.setVisibility(View.VISIBLE);
            ToastUtils.show(activity.activityContext, entity.getMsg());
            activity.finish();
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        ToastUtils.show(activity.activityContext, errorMsg);
        activity.loadingView.setVisibility(View.GONE);
        activity.loadingView.setState(4);
        activity.errorScrollView.setVisibility(View.VISIBLE);
        activity.commentListView.setVisibility(View.GONE);
    }
}
