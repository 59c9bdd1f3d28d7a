/*
 * A ListView with a footer holding a loading indicator and a message line, which asks its listener
 * for more items when scrolling stops at the end. onScroll records how far down the list is
 * visible. onScrollStateChanged triggers one load and sets the loading flag. hideLoadingFooter or
 * setEmptyState(true) clears that flag so the next load can start. Scroll events are also
 * forwarded to an optional callback.
 */
package com.melderel.muslimline.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.melderel.muslimline.R;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener{
    View footerView;
    int totalItemCount;
    int lastVisibleItem;
    /**
     * Set when a load starts; blocks further triggers until hideLoadingFooter clears it.
     */
    boolean loading;
    OnCompleteListener loadMoreListener;
    private ListScrollListener scrollCallback = null;

    public LoadMoreListView(Context context) {
        super(context);
        initFooter(context);
    }
    public LoadMoreListView(Context context, AttributeSet attrs){
        super(context, attrs);
        initFooter(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initFooter(context);
    }

    private void initFooter(Context context) {
        footerView = LayoutInflater.from(context).inflate(R.layout.footer_layout, null);
        footerView.findViewById(R.id.load_layout).setVisibility(View.GONE);
        this.addFooterView(footerView);
        this.setOnScrollListener(this);
    }

    public void hideLoadingFooter() {
        loading = false;
        footerView.findViewById(R.id.load_layout).setVisibility(View.GONE);
    }

    public void setLoadMoreListener(OnCompleteListener loadMoreListener){
        this.loadMoreListener = loadMoreListener;
    }

    public void setScrollCallback(ListScrollListener callback) {
        scrollCallback = callback;
    }

    public void setEmptyState(boolean visible, String text){
        if(visible == true){
            hideLoadingFooter();
            footerView.findViewById(R.id.no_comment_tv).setVisibility(View.VISIBLE);
            ((TextView)footerView.findViewById(R.id.no_comment_tv)).setText(text);
        }
        else{
            footerView.findViewById(R.id.no_comment_tv).setVisibility(View.GONE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Index just past the last visible row; the footer counts too. With first 5, 6 visible and
        // total 11, it is 11, equal to total, so the list is at its end.
        lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
        if(scrollCallback != null){
            scrollCallback.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Triggers only when the list rests at its end; loadMoreListener must be set by then,
        // since it is called without a null check.
        if (totalItemCount == lastVisibleItem && scrollState == SCROLL_STATE_IDLE) {
            if (!loading) {
                loading = true;
                footerView.findViewById(R.id.load_layout).setVisibility(View.VISIBLE);
                footerView.findViewById(R.id.no_comment_tv).setVisibility(View.GONE);
                loadMoreListener.onComplete();
            }
        }
        if(scrollCallback != null){
            scrollCallback.onScrollStateChanged(view, scrollState);
        }
    }
}
