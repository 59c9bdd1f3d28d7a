/*
 * Reads the tapped row's entity from the adapter and sends the removal request, passing the entity
 * on to UserCollectionDeleteCallback, which updates the list when the server confirms.
 */
package com.melderel.muslimline.UserManagement;

import android.view.View;

import com.melderel.muslimline.Entity.NewsEntityDataEntity;
import com.melderel.muslimline.Entity.ServerFeedbackInfo;
import com.melderel.muslimline.adapter.ItemClickListener;
import com.melderel.muslimline.api.ApiService;

/**
 * A row's delete icon: collect mode 1 asks the server to take the item out of the collection.
 */
class UserCollectionDeleteClickListener implements ItemClickListener {

    final UserCollectionActivity activity;

    UserCollectionDeleteClickListener(UserCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        NewsEntityDataEntity entity = activity.newsAdapter.getNews().get(position);
        // The reply is parsed as ServerFeedbackInfo, which the callback relies on when it reads
        // the message of a failed removal.
        ApiService.collectNews(activity, entity.getNewsid(), 1,
                new UserCollectionDeleteCallback(activity, entity), ServerFeedbackInfo.class);
    }
}
