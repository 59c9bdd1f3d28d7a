/*
 * Supplies rows for a news list from NewsEntityDataEntity items, choosing one of two row layouts
 * per item by how many photos its JSON photos string decodes to. getView inflates or reuses a row
 * and caches its subviews in a NewsViewHolder stored as the view tag. It then fills in the title,
 * photos, creator, comment count and date. setNews replaces the data and addNews appends to it,
 * and each then asks the list to redraw.
 */
package com.melderel.muslimline.News;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melderel.muslimline.Entity.NewsEntity;
import com.melderel.muslimline.Entity.NewsEntityDataEntity;
import com.melderel.muslimline.Entity.PhotoEntity;
import com.melderel.muslimline.R;
import com.melderel.muslimline.adapter.ItemClickListener;
import com.melderel.muslimline.util.AppUtils;
import com.melderel.muslimline.util.Settings;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends BaseAdapter {

	private Activity activity;
	private boolean readOnly;

	public List<NewsEntityDataEntity> getNews() {
		return news;
	}

	public void setNews(List<NewsEntityDataEntity> news) {
		this.news = news;
		notifyDataSetChanged();
	}

	/**
	 * Appends to whichever list is current; after setNews that is the caller's own list object, so
	 * the caller sees the added items too.
	 */
	public void addNews(List<NewsEntityDataEntity> news) {
		this.news.addAll(news);
		notifyDataSetChanged();
	}

	private List<NewsEntityDataEntity> news = new ArrayList<>();

	/**
	 * Package-private so that ItemClickHandler reads it at click time; it may be null.
	 */
	ItemClickListener itemClickListener;

	public NewsAdapter(Activity activity, boolean readOnly, ItemClickListener listener) {
		this.activity = activity;
		this.readOnly = readOnly;
		this.itemClickListener = listener;
	}

	@Override
	public int getCount() {
		return this.news.size();
	}

	@Override
	public Object getItem(int position) {
		return news.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position.
		return position;
	}

	/**
	 * Decodes the item's photos JSON on every call and returns a layout resource id as the type.
	 * Zero photos gives layout_new_item, 1 or 2 photos give layout_news_item_one_pic, and 3 or
	 * more give layout_new_item. A null decode result, which Gson returns for a null or empty
	 * string, also gives layout_new_item. Example: an array with two entries gives the one-picture
	 * layout.
	 */
	@Override
	public int getItemViewType(int position) {
		NewsEntityDataEntity item = news.get(position);
		String photosString = item.getPhotos();
		Type type = new ItemTypePhotoListType(this).getType();
		ArrayList<PhotoEntity> photos = new Gson()
				.fromJson(photosString, type);
		if (photos != null && photos.size() == 0) {
			return R.layout.layout_new_item;
		} else if (photos != null && photos.size() < 3) {
			return R.layout.layout_news_item_one_pic;
		} else if (photos != null && photos.size() >= 3) {
			return R.layout.layout_new_item;
		} else {
			return R.layout.layout_new_item;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		NewsEntityDataEntity entity = (NewsEntityDataEntity) getItem(position);
		int type = getItemViewType(position);
		NewsViewHolder holder = null;
		String photosString = entity.getPhotos();
		// The photos are decoded again here, separately from getItemViewType, from the same
		// string, so both calls see the same count.
		Type photoListType = new ViewPhotoListType(this).getType();
		ArrayList<PhotoEntity> photos = new Gson()
				.fromJson(photosString, photoListType);
		// A fresh row is inflated for its type; a recycled row brings back the holder stored in
		// its tag.
		if (convertView == null) {
			holder = new NewsViewHolder(this);
			// The type is always one of the two layout ids returned above, so exactly one case
			// runs.
			switch (type) {
				case R.layout.layout_new_item:
					convertView = activity.getLayoutInflater().inflate(type, parent, false);
					holder.titleView = (TextView) convertView.findViewById(R.id.tv_new_title);
					holder.photosLayout = (LinearLayout) convertView.findViewById(R.id.layout_photos);
					holder.creatorView = (TextView) convertView.findViewById(R.id.tv_creator);
					holder.commentView = (TextView) convertView.findViewById(R.id.tv_comment);
					holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
					holder.deleteView = (ImageView) convertView.findViewById(R.id.iv_delete);
					break;
				case R.layout.layout_news_item_one_pic:
					convertView = activity.getLayoutInflater().inflate(type, parent, false);
					holder.titleView = (TextView) convertView.findViewById(R.id.tv_new_title);
					holder.singlePhotoView = (ImageView) convertView.findViewById(R.id.layout_photos);
					holder.creatorView = (TextView) convertView.findViewById(R.id.tv_creator);
					holder.commentView = (TextView) convertView.findViewById(R.id.tv_comment);
					holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
					holder.deleteView = (ImageView) convertView.findViewById(R.id.iv_delete);
					break;
			}
			convertView.setTag(holder);
		} else {
			holder = (NewsViewHolder) convertView.getTag();
		}

		// A recycled row may come from the other layout, and the class of layout_photos tells
		// which one it is. An ImageView means a one-picture row, so a multi-photo row is inflated
		// and tagged in its place.
		if (type == R.layout.layout_new_item) {
			if (convertView.findViewById(R.id.layout_photos) instanceof ImageView) {
				holder = new NewsViewHolder(this);
				convertView = activity.getLayoutInflater().inflate(R.layout.layout_new_item, parent, false);
				holder.titleView = (TextView) convertView.findViewById(R.id.tv_new_title);
				holder.photosLayout = (LinearLayout) convertView.findViewById(R.id.layout_photos);
				holder.creatorView = (TextView) convertView.findViewById(R.id.tv_creator);
				holder.commentView = (TextView) convertView.findViewById(R.id.tv_comment);
				holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
				holder.deleteView = (ImageView) convertView.findViewById(R.id.iv_delete);
				convertView.setTag(holder);
			}
			if (photos == null || photos.size() <= 0) {
				holder.photosLayout.setVisibility(View.GONE);
			} else {
				holder.photosLayout.setVisibility(View.VISIBLE);
				// Photo i is loaded into the i-th child of photosLayout, and the cast requires
				// each child used this way to be an ImageView.
				for (int i = 0; i < photos.size(); i++) {
					String url = photos.get(i).getUrl();
					com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, (ImageView) holder.photosLayout.getChildAt(i));
				}
			}
		} else {
			// This is the converse case: a LinearLayout under layout_photos means the recycled row
			// is multi-photo, so a one-picture row replaces it.
			if (convertView.findViewById(R.id.layout_photos) instanceof LinearLayout) {
				holder = new NewsViewHolder(this);
				convertView = activity.getLayoutInflater().inflate(R.layout.layout_news_item_one_pic, parent, false);
				holder.titleView = (TextView) convertView.findViewById(R.id.tv_new_title);
				holder.singlePhotoView = (ImageView) convertView.findViewById(R.id.layout_photos);
				holder.creatorView = (TextView) convertView.findViewById(R.id.tv_creator);
				holder.commentView = (TextView) convertView.findViewById(R.id.tv_comment);
				holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
				holder.deleteView = (ImageView) convertView.findViewById(R.id.iv_delete);
				convertView.setTag(holder);
			}
			// This branch is reached only when 1 or 2 photos were decoded, so index 0 exists; only
			// the first photo is shown.
			String url = photos.get(0).getUrl();
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, holder.singlePhotoView);
		}
		holder.titleView.setText(entity.getTitle());

		// When readOnly is true the delete icon is hidden and titles of read items turn grey.
		// Otherwise delete is shown and reports the clicked position.
		if (readOnly) {
			holder.deleteView.setVisibility(View.GONE);
			if (Settings.isReaded(entity.getNewsid())) {
				holder.titleView.setTextColor(Color.parseColor("#AAAAAA"));
			} else {
				holder.titleView.setTextColor(Color.parseColor("#1d1d26"));
			}
		} else {
			holder.deleteView.setVisibility(View.VISIBLE);
			// A new handler is attached on every bind, so a recycled row reports its current
			// position rather than an old one.
			holder.deleteView.setOnClickListener(new ItemClickHandler(this, position));
		}

		// Types above 2 hide the comment count. Otherwise it reads as the count, a space and the
		// news_comment string, for example 5 followed by that label.
		if (entity.getType() > 2) {
			holder.commentView.setVisibility(View.GONE);
		} else {
			holder.commentView.setVisibility(View.VISIBLE);
			holder.commentView.setText(entity.getCommentnum() + " " + activity.getString(R.string.news_comment));
		}

		holder.creatorView.setText(entity.getCreatorname());
		holder.timeView.setText(AppUtils.formatDateTime(entity.getAdddate()));

		return convertView;
	}

}
