/*
 * Holds the child views of one comment row, looked up once at inflation and then reused through
 * the row's tag.
 */
package com.melderel.muslimline.News;

import android.widget.ImageView;
import android.widget.TextView;

public class CommentViewHolder {
    public TextView contentView;
    public ImageView headIconView;
    public ImageView headIconFacebookView;
    public TextView usernameView;
    TextView dateView;
    public ImageView upIconView;
    public TextView upView;
}
