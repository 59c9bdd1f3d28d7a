/*
 * Scroll callbacks with the same signatures as AbsListView scroll-state and visible-range events.
 */
package com.melderel.muslimline.view;

import android.widget.AbsListView;

public interface ListScrollListener {

    void onScrollStateChanged(AbsListView view, int scrollState);

    void onScroll(AbsListView view, int firstVisibleItem,
                  int visibleItemCount, int totalItemCount);

}
