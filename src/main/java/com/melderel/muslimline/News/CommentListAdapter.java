/*
 * Supplies comment rows to a list. It keeps an ordered list of comment entities and inflates or
 * reuses a row per position. Each row is filled with avatar, name, text, date and up count. Taps
 * on the up icon go through CommentUpClickListener to a CommentItemActionListener. Every row view
 * carries its position as a tag so that listener can find the comment, and upMap overrides the
 * server up count for comment ids it contains.
 */
package com.melderel.muslimline.News;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.melderel.muslimline.Entity.CommentDataEntity;
import com.melderel.muslimline.Entity.CommentDataEntityUserEntity;
import com.melderel.muslimline.R;
import com.melderel.muslimline.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentListAdapter extends BaseAdapter {

    private Context context = null;
    /**
     * Comments in the order they were added; addComments appends and clear empties it, so an index
     * equals a row position.
     */
    private List<CommentDataEntity> comments = new ArrayList<CommentDataEntity>();
    /**
     * Shared avatar options: memory and disk caching, with a RoundedBitmapDisplayer given a
     * 1000-pixel corner radius.
     */
    private DisplayImageOptions imageOptions = null;
    /**
     * Package-private so CommentUpClickListener can read it; while it is null, up-icon taps do
     * nothing.
     */
    CommentItemActionListener listener = null;
    /**
     * Keys are comment ids as decimal strings, and values must be Strings because getView casts
     * them; a present key replaces that comment's up count.
     */
    private HashMap<String, Object> upMap = new HashMap<String, Object>();

    public CommentListAdapter(Context context){
        this.context = context;
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(1000)).build();
    }

    /**
     * Returns null rather than throwing for a position outside 0 to getCount()-1, e.g. position 5
     * when there are 5 comments.
     */
    public CommentDataEntity getComment(int pos) {
        if(pos < 0 || getCount() <= pos) {
            return null;
        }
        return comments.get(pos);
    }

    public void clear() {
        comments.clear();
    }

    public void setListener(CommentItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the caller's map reference itself, so later changes to that same map show up on the
     * next getView.
     */
    public void setUpMap(HashMap<String, Object> map) {
        this.upMap = map;
    }

    /**
     * Appends each entry in order without checking for ones already present, so the same comment
     * can appear twice.
     */
    public void addComments(List<CommentDataEntity> listTemp){
        for(CommentDataEntity data : listTemp) {
            comments.add(data);
        }
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return getComment(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; rows are told apart only by position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(this.getCount() == 0) {
            return null;
        }
        CommentViewHolder viewHolder;
        // A new row inflates the layout once and caches its child views in a CommentViewHolder
        // kept as the row's tag.
        if(convertView == null) {
            viewHolder = new CommentViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.news_comment_item, null);
            viewHolder.contentView = (TextView) convertView.findViewById(R.id.content_tv);
            viewHolder.headIconView = (ImageView) convertView.findViewById(R.id.head_icon_iv);
            viewHolder.headIconFacebookView = (ImageView) convertView.findViewById(R.id.head_icon_facebook_iv);
            viewHolder.usernameView = (TextView) convertView.findViewById(R.id.username_tv);
            viewHolder.dateView = (TextView) convertView.findViewById(R.id.adddate_tv);
            viewHolder.upView = (TextView) convertView.findViewById(R.id.up_tv);
            viewHolder.upIconView = (ImageView) convertView.findViewById(R.id.up_iv);

            // One listener is created per inflated row and stays attached when the row is reused;
            // it reads the position from the icon's tag at click time.
            viewHolder.upIconView.setOnClickListener(new CommentUpClickListener(this));

            // Tagging each child with the position lets click handlers map a view back to its
            // comment.
            viewHolder.headIconView.setTag(position);
            viewHolder.headIconFacebookView.setTag(position);
            viewHolder.upView.setTag(position);
            viewHolder.usernameView.setTag(position);
            viewHolder.contentView.setTag(position);
            viewHolder.dateView.setTag(position);
            viewHolder.upIconView.setTag(position);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CommentViewHolder) convertView.getTag();

            // A recycled row may now show another position, so the tags are rewritten; otherwise
            // an up tap would act on the comment the row showed before.
            viewHolder.headIconView.setTag(position);
            viewHolder.headIconFacebookView.setTag(position);
            viewHolder.upView.setTag(position);
            viewHolder.usernameView.setTag(position);
            viewHolder.contentView.setTag(position);
            viewHolder.dateView.setTag(position);
            viewHolder.upIconView.setTag(position);
        }

        CommentDataEntity comment = getComment(position);
        if(comment != null) {
            CommentDataEntityUserEntity user = comment.getUser();
            // The default avatar, no badge and no name are set before loading, so a reused row never
            // shows the previous user's picture, badge or name.
            viewHolder.headIconView.setImageResource(R.drawable.default_user_b);
            viewHolder.headIconFacebookView.setVisibility(View.GONE);
            viewHolder.usernameView.setText(null);
            if(user != null) {
                // A non-empty head icon whose comefrom is "facebook" is loaded as given, with the
                // badge shown. Any other head icon value is appended to a fixed download address
                // as its uri parameter.
                if(user.getHeadIcon() != null && user.getHeadIcon().length() > 0) {
                    if(user.getComefrom() != null && user.getComefrom().equals("facebook")) {
                        viewHolder.headIconFacebookView.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.facebook_badge, viewHolder.headIconFacebookView);
                        ImageLoader.getInstance().displayImage(user.getHeadIcon(), viewHolder.headIconView, imageOptions);
                    } else {
                        viewHolder.headIconFacebookView.setVisibility(View.GONE);
                        ImageLoader.getInstance().displayImage("http://api.newsapp.example/files/fileDownlaod/download?uri=" + user.getHeadIcon(), viewHolder.headIconView, imageOptions);
                    }
                }else {
                    viewHolder.headIconView.setImageResource(R.drawable.default_user_b);
                }
                // Falls back to the username when the nickname is null or empty.
                if(user.getNickname() != null && user.getNickname().length() > 0)
                    viewHolder.usernameView.setText(user.getNickname());
                else
                    viewHolder.usernameView.setText(user.getUsername());
            }
            viewHolder.contentView.setText(comment.getContent());
            viewHolder.dateView.setText(AppUtils.formatDateTime(comment.getAdddate()));
            // Example: a comment with id 42 and an upMap entry "42" -> "8" shows 8 with the
            // selected icon and orange text; without the entry it shows getUp() in grey.
            if(upMap.containsKey(String.valueOf(comment.getCommentid()))) {
                viewHolder.upView.setText((String) upMap.get(String.valueOf(comment.getCommentid())));
                viewHolder.upIconView.setImageResource(R.drawable.new_detail_up_selected);
                viewHolder.upView.setTextColor(Color.parseColor("#fcab52"));
            } else {
                viewHolder.upView.setText(String.valueOf(comment.getUp()));
                viewHolder.upIconView.setImageResource(R.drawable.new_detail_up);
                viewHolder.upView.setTextColor(Color.parseColor("#8b8b8b"));
            }
        }
        return convertView;
    }
}
