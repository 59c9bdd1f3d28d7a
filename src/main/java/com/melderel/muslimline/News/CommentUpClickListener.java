/*
 * Routes a tap on a comment row's up icon to the adapter's listener, reading the row position from
 * the view's Integer tag set in getView.
 */
package com.melderel.muslimline.News;

import android.view.View;

import com.melderel.muslimline.R;

class CommentUpClickListener implements View.OnClickListener{

    final CommentListAdapter adapter;

    CommentUpClickListener(CommentListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if(adapter.listener != null) {
            int position = (Integer) v.getTag();
            // Only the up_iv view is acted on; other ids fall through.
            switch(v.getId()) {
                case R.id.up_iv:
                    adapter.listener.onCommentUp(adapter, v, position);
                    break;
                default:
                    break;
            }
        }
    }
}
