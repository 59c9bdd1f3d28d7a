/*
 * Handles the reply to a request for the next page of news for NewsListFragment. A successful
 * reply with items advances the fragment's page counter, records the total page count and appends
 * the items to the adapter. Any other reply shows the no-more-data empty state. The loading footer
 * is hidden on every outcome, and a failure also stops the refresh spinner and shows the error as
 * a toast.
 */
package com.melderel.muslimline.News;

import com.melderel.muslimline.Entity.NewsEntity;
import com.melderel.muslimline.Entity.NewsEntityDataEntity;
import com.melderel.muslimline.Entity.ServiceResult;
import com.melderel.muslimline.MuslinApplication;
import com.melderel.muslimline.R;
import com.melderel.muslimline.api.ResultCallback;
import com.melderel.muslimline.view.ToastUtils;

import java.util.List;

class NewsLoadMoreCallback implements ResultCallback<ServiceResult> {

	final NewsListFragment fragment;

	NewsLoadMoreCallback(NewsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(ServiceResult result) {
		NewsEntity news = (NewsEntity) result;
		if (result.getRetcode() == 1 && news.getData().size() > 0) {

			// pageNow advances only when a page actually returned items.
			fragment.pageNow++;
			List<NewsEntityDataEntity> items = news.getData();
			fragment.lastPage = news.getTotalPage();
			fragment.newsAdapter.addNews(items);

		} else {
			fragment.newsListView.setEmptyState(true, fragment.getString(R.string.no_more_data));
		}
		fragment.newsListView.hideLoadingFooter();
	}

	@Override
	public void onFailure(String errorMsg) {
		fragment.refreshLayout.setRefreshing(false);
		fragment.newsListView.hideLoadingFooter();
		ToastUtils.show(MuslinApplication.getAppContext(), errorMsg);
	}

}
