/*
 * Opens a further detail screen for a tapped related-news row, passing the extras that the new
 * NewsDetailActivity, and later ShareServiceCallback, read.
 */
package com.melderel.muslimline.News;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melderel.muslimline.Entity.NewDetailEntityDataEntityRelatedEntity;

class RelatedNewsItemClickListener implements AdapterView.OnItemClickListener {
    final NewsDetailActivity activity;

    RelatedNewsItemClickListener(NewsDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListView listview = (ListView) parent;
        // The item must be a NewDetailEntityDataEntityRelatedEntity; its id and title go in the NEWID and NEWTITLE extras.
        NewDetailEntityDataEntityRelatedEntity relatedItem = (NewDetailEntityDataEntityRelatedEntity) listview.getItemAtPosition(position);
        Intent intent = new Intent(activity.activityContext,
                NewsDetailActivity.class);
        intent.putExtra("NEWID", relatedItem.getNewsid());
        intent.putExtra("NEWTITLE", relatedItem.getTitle());
        // Started with startActivity, not for a result, so this screen stays below the new one and
        // gets nothing back.
        activity.startActivity(intent);
    }
}
