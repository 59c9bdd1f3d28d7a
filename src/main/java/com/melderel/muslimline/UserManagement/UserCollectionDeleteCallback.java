/*
 * UserCollectionDeleteClickListener creates one of these per tap, with the tapped entity. On
 * retcode 1 that entity is removed from the adapter's list and the list is redrawn; otherwise the
 * server's message or the failure text is shown as a toast.
 */
package com.melderel.muslimline.UserManagement;

import com.melderel.muslimline.Entity.NewsEntityDataEntity;
import com.melderel.muslimline.Entity.ServerFeedbackInfo;
import com.melderel.muslimline.Entity.ServiceResult;
import com.melderel.muslimline.api.ResultCallback;
import com.melderel.muslimline.view.ToastUtils;

/**
 * Drops the row once the server has taken the item out of the collection.
 */
class UserCollectionDeleteCallback implements ResultCallback<ServiceResult> {

    final UserCollectionActivity activity;
    final NewsEntityDataEntity entity;

    UserCollectionDeleteCallback(UserCollectionActivity activity, NewsEntityDataEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onSuccess(ServiceResult result) {
        if (result.getRetcode() == 1) {
            // Removing by entity rather than by position still takes out the tapped row if rows
            // moved while the request ran.
            activity.newsAdapter.getNews().remove(entity);
            activity.newsAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.show(activity.activityContext, ((ServerFeedbackInfo) result).getMsg());
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        ToastUtils.show(activity.activityContext, errorMsg);
    }
}
