/*
 * Item click listener for the detail screen that ignores every click, so taps on list items have
 * no effect.
 */
package com.melderel.muslimline.News;

import android.view.View;
import android.widget.AdapterView;

class EmptyItemClickListener implements AdapterView.OnItemClickListener{
    final NewsDetailActivity activity;

    EmptyItemClickListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
