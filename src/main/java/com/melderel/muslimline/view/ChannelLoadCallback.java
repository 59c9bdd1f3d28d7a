/*
 * Handles the news channel list request for a NewsView. On success with retcode 1 it caches the
 * channels through Settings and hands them to the view. On failure it shows the message as a
 * toast.
 */
package com.melderel.muslimline.view;

import com.melderel.muslimline.Entity.NewChannelEntity;
import com.melderel.muslimline.Entity.NewChannelEntityDataEntity;
import com.melderel.muslimline.Entity.ServiceResult;
import com.melderel.muslimline.api.ResultCallback;
import com.melderel.muslimline.util.Settings;

import java.util.List;

class ChannelLoadCallback implements ResultCallback<ServiceResult> {
    final NewsView newsView;

    ChannelLoadCallback(NewsView newsView) {
        this.newsView = newsView;
    }

    @Override
    public void onSuccess(ServiceResult serviceResult) {
        NewChannelEntity channelEntity = (NewChannelEntity) serviceResult;
        // Any other retcode leaves both the cache and the view unchanged.
        if (channelEntity.getRetcode() == 1) {
            Settings.saveChannel(channelEntity);
            List<NewChannelEntityDataEntity> newslist = channelEntity.getData();
            newsView.showChannels(newslist);
        }
    }


    @Override
    public void onFailure(String message) {
        ToastUtils.show(newsView.context, message);
    }


}
