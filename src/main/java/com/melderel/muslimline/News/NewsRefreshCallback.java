/*
 * Handles the reply to a reload of the news for NewsListFragment. It stops the refresh spinner
 * first. A successful, non-empty reply replaces the adapter's list, records the total page count
 * and saves the newest item's id under the channel id. Empty or unsuccessful replies show the
 * no-more-data state, and failures show the error as a toast.
 */
package com.melderel.muslimline.News;

import com.melderel.muslimline.Entity.NewsEntity;
import com.melderel.muslimline.Entity.ServiceResult;
import com.melderel.muslimline.MuslinApplication;
import com.melderel.muslimline.R;
import com.melderel.muslimline.api.ResultCallback;
import com.melderel.muslimline.util.Settings;
import com.melderel.muslimline.view.ToastUtils;

class NewsRefreshCallback implements ResultCallback<ServiceResult> {

	final NewsListFragment fragment;

	NewsRefreshCallback(NewsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(ServiceResult response) {
		fragment.refreshLayout.setRefreshing(false);
		NewsEntity news = (NewsEntity) response;
		if (response.getRetcode() == 1 && news.getData().size() > 0) {

			fragment.lastPage = news.getTotalPage();
			fragment.newsAdapter.setNews(news.getData());
			// The first element of the list just set is taken as the latest news id.
			fragment.latestNewsId = fragment.newsAdapter.getNews().get(0).getNewsid();
			// The key is the channel id as a string; for example, channel 3 is stored under "3".
			Settings.saveChannelInt(fragment.channelId + "", fragment.latestNewsId);
		} else {
			fragment.newsListView.setEmptyState(true, fragment.getString(R.string.no_more_data));
		}
	}

	@Override
	public void onFailure(String errorMsg) {
		fragment.refreshLayout.setRefreshing(false);
		ToastUtils.show(MuslinApplication.getAppContext(), errorMsg);
	}

}
