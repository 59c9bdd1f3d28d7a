/*
 * Receives the reply to the collected-news query from UserCollectionActivity. Retcode 1 hands its
 * data list to the adapter; any other code, or a failed request, shows a toast.
 */
package com.melderel.muslimline.UserManagement;

import com.melderel.muslimline.Entity.NewsEntity;
import com.melderel.muslimline.Entity.ServiceResult;
import com.melderel.muslimline.api.ResultCallback;
import com.melderel.muslimline.view.ToastUtils;

/**
 * Fills the collection list from the server's page of collected news.
 */
class UserCollectionQueryCallback implements ResultCallback<ServiceResult> {

    final UserCollectionActivity activity;

    UserCollectionQueryCallback(UserCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ServiceResult result) {
        // The cast holds because the query asks ApiService to parse the reply as NewsEntity.
        NewsEntity entity = (NewsEntity) result;
        if (entity.getRetcode() == 1) {
            activity.newsAdapter.setNews(entity.getData());
        } else {
            ToastUtils.show(activity.activityContext, entity.getMsg());
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        ToastUtils.show(activity.activityContext, errorMsg);
    }
}
