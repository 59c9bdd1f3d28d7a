/*
 * Lists news for one channel, given by the CHANNELID argument, in a lazily created fragment with
 * pull-to-refresh and load-more paging. A refresh and the first load ask the server with a news
 * id, while load-more passes the id of the last loaded item as the cursor. Tapping a row marks it
 * read and opens either NewsDetailActivity or a web view, both under request code 9. When the
 * detail screen returns, the row's comment count is refreshed both on screen and in the adapter's
 * model.
 */
package com.melderel.muslimline.News;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melderel.muslimline.Entity.NewsEntity;
import com.melderel.muslimline.Entity.NewsEntityDataEntity;
import com.melderel.muslimline.News.webview.WebViewActivity;
import com.melderel.muslimline.R;
import com.melderel.muslimline.api.ApiService;
import com.melderel.muslimline.util.Settings;
import com.melderel.muslimline.view.Indicator.LazyFragment;
import com.melderel.muslimline.view.LoadMoreListView;
import com.melderel.muslimline.view.OnCompleteListener;

public class NewsListFragment extends LazyFragment
        implements AdapterView.OnItemClickListener, OnCompleteListener {

    LoadMoreListView newsListView;
    SwipeRefreshLayout refreshLayout;
    private int clickedPosition;
    private final int pageSize = 9;

    int pageNow = 0;
    int latestNewsId = -1;

    int lastPage = 0;
    int loadedCount = 0;
    NewsAdapter newsAdapter = null;
    int channelId = -1;

    private void initViews() {
        channelId = getArguments().getInt("CHANNELID");
        // Last news id stored for this channel, read under the channel id as a string key.
        this.latestNewsId = Settings.getChannelInt("" + channelId);
        this.newsListView = (LoadMoreListView) findViewById(R.id.list_news);
        this.newsListView.setLoadMoreListener(this);
        this.refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        this.newsAdapter = new NewsAdapter(getActivity(), true, null);
        this.newsListView.setAdapter(this.newsAdapter);
        this.newsListView.setOnItemClickListener(this);
        // Moves the refresh spinner's resting point 48 dp down from the top, converted to pixels
        // for this screen.
        refreshLayout.setProgressViewOffset(false, 0,
                (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 48.0F, getResources().getDisplayMetrics()));
        refreshLayout.setColorSchemeResources(R.color.green, R.color.blue);
        refreshLayout.setOnRefreshListener(new NewsRefreshListener(this));
    }

    void loadNews(int newsId) {
        // The spinner is turned on before the request; NewsRefreshCallback handles the reply.
        refreshLayout.setRefreshing(true);

        // The id is passed both as a number and as a string; loadMoreNews passes an empty string
        // instead.
        ApiService.queryNews(getContext(), channelId, newsId, String.valueOf(newsId),
                new NewsRefreshCallback(this), NewsEntity.class);
    }

    private void loadMoreNews(int newsId) {
        ApiService.queryNews(getContext(), channelId, newsId, "",
                new NewsLoadMoreCallback(this), NewsEntity.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 9 is used for both the detail and the web screens; only an OK result carries
        // COMMENTNUMBER, which defaults to 0.
        if (requestCode == 9) {
            if (resultCode == Activity.RESULT_OK) {
                int newsCommentNum = data.getIntExtra("COMMENTNUMBER", 0);
                int firstPosition = this.newsListView.getFirstVisiblePosition();
                // Turns the adapter position into a child index among the visible rows; a row that
                // is off screen gives no child, and getView then builds a fresh view.
                View view = this.newsListView.getChildAt(this.clickedPosition - firstPosition);
                view = this.newsListView.getAdapter().getView(this.clickedPosition, view, this.newsListView);
                TextView countView = (TextView) view.findViewById(R.id.tv_comment);
                countView.setText(newsCommentNum + " " + getActivity().getString(R.string.news_comment));
                // Updating the model as well keeps the new count when the row is rebound later.
                this.newsAdapter.getNews().get(this.clickedPosition).setCommentnum(newsCommentNum);
            }
        }
    }

    @Override
    public void onComplete() {
        // Uses the newsid of the last loaded item as the cursor for the next page, so at least one
        // item must be loaded first.
        int newsId = ((NewsEntityDataEntity) this.newsAdapter.getItem(this.newsAdapter.getCount() - 1)).getNewsid();
        loadMoreNews(newsId);
    }

    @Override
    protected void onCreateViewLazy(Bundle bundle) {
        super.onCreateViewLazy(bundle);
          setContentView(R.layout.newslist);
        initViews();
        // -1 asks for the first page of the channel.
        loadNews(-1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores taps on positions with no news item behind them, such as extra list rows.
        if (newsAdapter.getNews().size() != 0 && newsAdapter.getNews().size() > position) {
            this.clickedPosition = position;
            Settings.markReaded(newsAdapter.getNews().get(position).getNewsid());
            // Types below 3 have an article body; other types open their content URL in a web
            // view.
            if (newsAdapter.getNews().get(position).getType() < 3) {
                int newsid = newsAdapter.getNews().get(position).getNewsid();
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                intent.putExtra("NEWID", newsid);
                intent.putExtra("NEWTYPE", newsAdapter.getNews().get(position).getType());
                intent.putExtra("NEWTITLE", newsAdapter.getNews().get(position).getTitle());
                startActivityForResult(intent, 9);
            } else {
                Intent intent2web = new Intent(getActivity(), WebViewActivity.class);
                intent2web.putExtra("URL", newsAdapter.getNews().get(position).getContentUrl());
                startActivityForResult(intent2web, 9);
            }
        }
    }
}
