/*
 * Binds each Bookmark in the fragment's bookmarks list to a row with its transliterated title, a
 * formatted verse line, and the sura name in the Arabic typeface. Count and items are read from
 * the fragment's live list on every call, so that field must be non-null whenever the list asks.
 */
package com.melderel.muslimline.quran;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melderel.muslimline.Entity.Bookmark;
import com.melderel.muslimline.R;
import com.melderel.muslimline.util.FontManager;

final class BookmarkListAdapter extends BaseAdapter {

	final BookmarkFragment fragment;

	public BookmarkListAdapter(BookmarkFragment fragment) {
		
		this.fragment = fragment;
	}

	@Override
	public final int getCount() {
		return this.fragment.bookmarks.size();
	}

	@Override
	public Object getItem(int i) {
		return this.fragment.bookmarks.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertview, ViewGroup viewgroup) {

		Bookmark bookmark = this.fragment.bookmarks.get(i);

		BookmarkViewHolder bookmarkViewHolder;

		if (convertview == null) {

			bookmarkViewHolder = new BookmarkViewHolder(this.fragment);
			// Inflating against the parent with attachToRoot false keeps the row's layout params
			// without adding the row to the list.
			convertview = this.fragment.activity.getLayoutInflater().inflate(
					R.layout.bookmarks_list_items, viewgroup, false);

			bookmarkViewHolder.title = (TextView) convertview
					.findViewById(R.id.bookmark_title_tv);

			bookmarkViewHolder.subtitle = (TextView) convertview
					.findViewById(R.id.bookmark_sub_title_tv);

			bookmarkViewHolder.arabicTitle = (TextView) convertview
					.findViewById(R.id.bookmark_arabic_title_tv);

			convertview.setTag(bookmarkViewHolder);
		} else {

			bookmarkViewHolder = (BookmarkViewHolder) convertview.getTag();
			convertview.setTag(bookmarkViewHolder);
		}

		bookmarkViewHolder.title.setText(bookmark.getTransliteration());

		// The verse2 string resource is used as a format string, with the aya id as its argument.
		bookmarkViewHolder.subtitle.setText(this.fragment.getResources()
				.getString(R.string.verse2, bookmark.getAyaId()));

		bookmarkViewHolder.arabicTitle.setText(bookmark.getSuraName());

		// The typeface is set on every bind, whether the row is new or recycled.
		bookmarkViewHolder.arabicTitle.setTypeface(FontManager.getInstance(
				this.fragment.activity).getTypeface());

		return convertview;
	}

}
