/*
 * Feeds a RecyclerView from two parallel lists, titles and icon resource ids, matched by position.
 * The item count comes from titles alone, so icons needs at least as many entries. Each item view
 * is sized so that two items fill the screen height left after the status bar, an 80 dp allowance
 * and the main background height. Clicks reach the listener through ItemViewHolder.
 */
package com.melderel.muslimline.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melderel.muslimline.MainActivity;
import com.melderel.muslimline.MuslinApplication;
import com.melderel.muslimline.R;
import com.melderel.muslimline.util.AppUtils;
import com.melderel.muslimline.util.AudioKeys;
import com.melderel.muslimline.util.Settings;

import java.util.List;

public class MainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AudioKeys {

	private List<String> titles;
	private List<Integer> icons;
	private ItemClickListener listener;
	private Context context;
	private LinearLayout.LayoutParams layoutParams;

	public MainAdapter(Context context, List<String> titles,
			List<Integer> icons, ItemClickListener listener) {
		super();
		this.context = context;
		this.titles = titles;
		this.icons = icons;
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		return titles.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Every holder comes from createItemHolder, so the cast holds for the single view type
		// used.
		bindItem((ItemViewHolder) holder, position);
	}

	public void bindItem(ItemViewHolder holder, int position) {
		holder.icon.setImageResource(icons.get(position));
		holder.title.setText(titles.get(position));
	}

	public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.main_activity_item_layout, parent, false);
		// context must be a MainActivity here, otherwise both casts below throw
		// ClassCastException.
		if (Settings.screenHeight == 0) {
			Settings.initScreenMetrics((MainActivity) context);
		}
		Settings.initScreenMetrics((MainActivity) context);
		// Half the leftover height, floored by the int cast: a 1920 px screen with a 60 px status
		// bar, 80 dp as 240 px and a 420 px background gives (1920 - 60 - 240 - 420) / 2 = 600 px
		// per item.
		int realViewSize = (int) (Settings.screenHeight
				- Settings.statusBarHeight
				- AppUtils
						.dpToPx(
								MuslinApplication.getAppContext()
										.getResources(), 80.0F) - context
					.getResources().getDimension(R.dimen.main_bg_height)) / 2;
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, realViewSize);
		layoutParams.gravity = Gravity.CENTER;
		view.setLayoutParams(layoutParams);
		return new ItemViewHolder(this, view, listener);
	}

}
