/*
 * Callback a comment row uses to report a tap on its up icon, together with the row's position.
 */
package com.melderel.muslimline.News;

import android.view.View;
import android.widget.BaseAdapter;

public interface CommentItemActionListener {

    public void onCommentUp(final BaseAdapter adapter, final View clickedView, final int position);
}
