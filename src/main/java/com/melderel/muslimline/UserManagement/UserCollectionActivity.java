/*
 * onCreate builds the list with a NewsAdapter whose delete icon goes to
 * UserCollectionDeleteClickListener. It then asks ApiService for the first page of collected news,
 * which UserCollectionQueryCallback puts into the adapter. Tapping a row opens NewsDetailActivity
 * for a result, and clickedPosition links that tap to onActivityResult, which drops the row when
 * the detail screen reports it uncollected.
 */
package com.melderel.muslimline.UserManagement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melderel.muslimline.Base.BaseActivity;
import com.melderel.muslimline.Entity.NewsEntity;
import com.melderel.muslimline.Entity.NewsEntityDataEntity;
import com.melderel.muslimline.News.NewsAdapter;
import com.melderel.muslimline.News.NewsDetailActivity;
import com.melderel.muslimline.R;
import com.melderel.muslimline.api.ApiService;

/**
 * Opened from the user panel once logged in: the user's collected news, each with a delete icon
 * that takes it out of the collection.
 */
public class UserCollectionActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Only page 1 is requested with this size; this class loads no further pages.
     */
    private final int pageSize = 10;
    private int clickedPosition;
    NewsAdapter newsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_collection);
        setTitle(R.string.my_collection);
        setupBackButton();
        ListView newsListView = (ListView) findViewById(R.id.list_news);
        newsAdapter = new NewsAdapter(this, false, new UserCollectionDeleteClickListener(this));
        newsListView.setAdapter(newsAdapter);
        newsListView.setOnItemClickListener(this);
        ApiService.queryCollectedNews(this, 1, pageSize, "", null,
                new UserCollectionQueryCallback(this), NewsEntity.class);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.clickedPosition = position;
        // The tap position is used directly as an index into the adapter's news list, so rows must
        // map one to one onto that list.
        NewsEntityDataEntity entity = newsAdapter.getNews().get(position);
        Intent intent = new Intent(this, NewsDetailActivity.class);
        intent.putExtra("NEWID", entity.getNewsid());
        intent.putExtra("NEWTYPE", entity.getType());
        intent.putExtra("NEWTITLE", entity.getTitle());
        // Request code 9 is the one onActivityResult checks before reading the collect state.
        startActivityForResult(intent, 9);
    }

    /**
     * The detail screen returns its collect state: 0 means the item was taken out of the collection there.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing COLLECTMODE counts as 1, so only an explicit 0 removes the row. For example,
        // tapping row 2 and getting 0 back removes news entry 2.
        if (requestCode == 9 && resultCode == RESULT_OK && data.getIntExtra("COLLECTMODE", 1) == 0) {
            newsAdapter.getNews().remove(clickedPosition);
            newsAdapter.notifyDataSetChanged();
        }
    }
}
