/*
 * Binds each Quran verse in items to a reading row. Verses with aya 0 show only the basmala image;
 * all others show numbered Arabic text and a translation. The row at the activity's
 * selectedPosition is highlighted and shows a bar with bookmark, play and setting buttons, each
 * given a listener built from that row's verse, index or audio path. Play state comes from the
 * application's localService (chapterId, verseIndex, isPlaying) plus the activity's suraId and
 * waiting flag, so changes there only show after the list rebinds.
 */
package com.melderel.muslimline.quran;

import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melderel.muslimline.Entity.Quran;
import com.melderel.muslimline.MuslinApplication;
import com.melderel.muslimline.R;
import com.melderel.muslimline.database.QuranDatabase;
import com.melderel.muslimline.download.DownloadManager;
import com.melderel.muslimline.util.AppUtils;
import com.melderel.muslimline.util.AudioPaths;
import com.melderel.muslimline.util.FontManager;

import java.util.Vector;

final class ReadAdapter extends BaseAdapter {

	private ReadActivity context;
	/**
	 * ReadPlayClickListener hands this same vector and a row index to playChapter. The play-state
	 * checks below compare localService.verseIndex with that row index.
	 */
	Vector<Quran> items = new Vector<Quran>();
	String audioPath;
	final ReadActivity activity;

	/**
	 * activity is used for resources, state and listeners; context is used only for the layout
	 * inflater.
	 */
	public ReadAdapter(ReadActivity activity, ReadActivity context, Vector items) {
		this.activity = activity;
		this.context = context;
		this.items = items;
	}

	/**
	 * Swapping the list and notifying rebinds every visible row against the new verses.
	 */
	public void setItems(Vector<Quran> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// A null list counts as empty.
		return this.items != null ? this.items.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		return this.items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public int getItemViewType(int i) {
		return super.getItemViewType(i);
	}

	@Override
	public View getView(int i, View view, ViewGroup parent) {

		ReadViewHolder readViewHolder;
		if (view == null) {

			readViewHolder = new ReadViewHolder(activity);
			view = this.context.getLayoutInflater().inflate(
					R.layout.read_list_item, parent, false);

			readViewHolder.layout = (RelativeLayout) view
					.findViewById(R.id.layout_read_list_item);

			readViewHolder.image = (ImageView) view
					.findViewById(R.id.iv_basmala);
			readViewHolder.title = (TextView) view
					.findViewById(R.id.ayaArabicTextView);
			readViewHolder.translation = (TextView) view
					.findViewById(R.id.ayaTranslationTextView);
			readViewHolder.operateLayout = (RelativeLayout) view
					.findViewById(R.id.layout_operate);
			readViewHolder.playImage = (ImageView) view
					.findViewById(R.id.playImageView);
			readViewHolder.progress = (ProgressBar) view
					.findViewById(R.id.playWaiting);
			readViewHolder.bookmarkImage = (ImageView) view
					.findViewById(R.id.bookmarkImageView);
			readViewHolder.settingImage = (ImageView) view
					.findViewById(R.id.settingImageView);
			view.setTag(readViewHolder);
		} else {

			readViewHolder = (ReadViewHolder) view.getTag();
			view.setTag(readViewHolder);
		}

		try {

			final Quran quran = items.get(i);

			// True exactly when aya is 0, because any other aya would need sura to be both 1 and
			// 9. So aya 0 of sura 2 shows the basmala image, while aya 3 of sura 9 shows text.
			if ((quran.getSura() == 1 || quran.getAya() == 0)
					&& (quran.getSura() == 9 || quran.getAya() == 0)) {

				readViewHolder.title.setVisibility(View.GONE);
				readViewHolder.translation.setVisibility(View.GONE);
				readViewHolder.image.setVisibility(View.VISIBLE);
				readViewHolder.bookmarkImage.setVisibility(View.GONE);
				readViewHolder.settingImage.setVisibility(View.GONE);

			} else {

				readViewHolder.title
						.setTypeface(FontManager.getInstance(
								this.activity.activityContext).getTypeface());
				// The Arabic text is prefixed with the aya number, so aya 5 starts with "5. ".
				readViewHolder.title.setText(quran.getAya() + ". "
						+ quran.getText());

				// An empty translation clears the view so a recycled row does not keep another
				// verse's text. Otherwise the translation is parsed as HTML.
				if(TextUtils.isEmpty(quran.getText_zh())){
					readViewHolder.translation.setText("");
				}
				else{
					readViewHolder.translation.setText(Html.fromHtml(quran.getAya() + ". "+ quran.getText_zh()));
				}

				readViewHolder.title.setVisibility(View.VISIBLE);
				readViewHolder.translation.setVisibility(View.VISIBLE);
				readViewHolder.image.setVisibility(View.GONE);
				readViewHolder.bookmarkImage.setVisibility(View.VISIBLE);
				readViewHolder.settingImage.setVisibility(View.VISIBLE);

			}

			// Only the selected row gets the highlight and the action bar. Other rows are reset in
			// the else branch because rows are recycled.
			if (i == activity.selectedPosition) {

				readViewHolder.layout.setBackgroundColor(this.activity
						.getResources().getColor(
								R.color.calender_viewpager_background));
				readViewHolder.operateLayout.setVisibility(View.VISIBLE);

				// Bookmark state is read from the database on each bind and stored in the toggle
				// listener, so a click flips the state seen at bind time.
				boolean isBookmarked = QuranDatabase.getInstance()
						.isBookmarked(quran.getSura(), quran.getAya());

				if (isBookmarked) {
					readViewHolder.bookmarkImage
							.setBackgroundResource(R.drawable.ic_bookmarks_selected);
				} else {
					readViewHolder.bookmarkImage
							.setBackgroundResource(R.drawable.ic_bookmarks_no_selected);
				}

				readViewHolder.bookmarkImage.setOnClickListener(new ReadBookmarkToggleListener(this,
						isBookmarked, quran));

				// The spinner replaces the play button only while the activity is waiting and the
				// service points at this chapter and this row.
				if (activity.waiting
						&& activity.suraId == MuslinApplication
								.getInstance().localService.chapterId
						&& i == MuslinApplication
								.getInstance().localService.verseIndex) {
					readViewHolder.progress.setVisibility(View.VISIBLE);
					readViewHolder.playImage.setVisibility(View.INVISIBLE);
				} else {
					readViewHolder.progress.setVisibility(View.INVISIBLE);
					readViewHolder.playImage.setVisibility(View.VISIBLE);
				}

				if ((quran.getSura() == 1 || quran.getAya() == 0)
						&& (quran.getSura() == 9 || quran.getAya() == 0)) {

					// audioPath is a single field shared by the whole adapter, so it always holds
					// the path of the last selected row that was bound. ReadPlayClickListener
					// keeps it for its row when it is made just below.
					this.audioPath = DownloadManager.quranDir
							+ AudioPaths.getDefaultAudioPath();
				} else {
					this.audioPath = DownloadManager.quranDir
							+ AudioPaths.getAyaAudioPath(quran);
				}

				readViewHolder.playImage
						.setOnClickListener(new ReadPlayClickListener(
								this, i));

				ImageView settingImageView = (ImageView) view
						.findViewById(R.id.settingImageView);
				settingImageView
						.setOnClickListener(new ReadSettingClickListener(
								this, quran));

				if (!AppUtils.isServiceBound()) {
					AppUtils.bindLocalService(this.activity
							.getApplicationContext());
					activity.finish();

				}

				// The pause icon shows only when the bound service is playing this row of this
				// chapter; every other case shows the play icon.
				if (AppUtils.isServiceBound()

						&& MuslinApplication.getInstance().localService.isPlaying()

						&& activity.suraId == MuslinApplication
								.getInstance().localService.chapterId

						&& MuslinApplication
								.getInstance().localService.verseIndex == i) {

					readViewHolder.playImage
							.setImageResource(R.drawable.ic_pause);

				} else {

					readViewHolder.playImage.setImageResource(R.drawable.ic_play);

				}

			} else {

				view.findViewById(R.id.layout_read_list_item)
						.setBackgroundColor(
								this.activity.getResources().getColor(
										R.color.white));
				view.findViewById(R.id.layout_operate).setVisibility(View.GONE);
			}

		} catch (Exception ex) {

			// Any failure while binding a row is logged, rebinds the service and finishes the
			// activity.
			Log.e("ReadAdapter", "binding row " + i + " failed", ex);
			AppUtils.bindLocalService(this.activity.getApplicationContext());
			activity.finish();
		}

		return view;
	}

}
