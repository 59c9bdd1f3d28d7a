/*
 * Lists chapters from the fragment's chapters list in two row kinds, chosen by each chapter's
 * getFirsttype. Type 0 rows show the number, transliterated name, Arabic name, and translated
 * title with verse count; type 1 rows show the fragment's bookmark. Every getView inflates a fresh
 * row, so convertview is never reused and the two row types cannot mix.
 */
package com.melderel.muslimline.quran;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melderel.muslimline.Entity.Chapter;
import com.melderel.muslimline.R;
import com.melderel.muslimline.util.FontManager;

final class SuraListAdapter extends BaseAdapter {

	Context context;
	final SuraFragment fragment;

	public SuraListAdapter(SuraFragment fragment, Context context) {
		
		this.fragment = fragment;
		this.context = context;
	}

	@Override
	public int getCount() {
		return this.fragment.chapters.size();
	}

	@Override
	public Object getItem(int i) {
		return this.fragment.chapters.get(i);
	}

	@Override
	public long getItemId(int i) {
		Chapter suraItem = this.fragment.chapters.get(i);
		// The row id is the sura number, or -1 for a null entry.
		return suraItem != null ? suraItem.getSura() : -1;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the values getFirsttype returns. Only types 0 and 1 are handled below; any
		// other type leaves convertview as it was passed in.
		return 2;
	}

	@Override
	public int getItemViewType(int i) {
		return this.fragment.chapters.get(i).getFirsttype();
	}

	@Override
	public View getView(int i, View convertview, ViewGroup viewgroup) {
		String textStr;
		int type = getItemViewType(i);
		Chapter suraItem = this.fragment.chapters.get(i);

		switch (type) {
		case 0:
			convertview = this.fragment.activity.getLayoutInflater().inflate(
					R.layout.sura_list_item, viewgroup, false);
			break;
		case 1:
			convertview = this.fragment.activity.getLayoutInflater().inflate(
					R.layout.sura_first_item, viewgroup, false);
			break;
		}

		switch (type) {
		// With a bookmark set, the number is the row index, so row 1 shows "1.". Without a
		// bookmark, row 0 shows "1.".
		case 0:
			// 첫번호
			if (this.fragment.bookmark != null) {
				((TextView) convertview.findViewById(R.id.suraNumberTextView))
						.setText(i + ".");
			} else {
				((TextView) convertview.findViewById(R.id.suraNumberTextView))
						.setText(i + 1 + ".");
			}

			// 제목
			((TextView) convertview
					.findViewById(R.id.suraNameTranslationTextView))
					.setText(suraItem.getName_transliteration());

			// 아랍어제목
			((TextView) convertview.findViewById(R.id.suraNameArabicTextView))
					.setTypeface(FontManager.getInstance(
							this.fragment.activity).getTypeface());
			((TextView) convertview.findViewById(R.id.suraNameArabicTextView))
					.setText(suraItem.getName_arabic());

			// 후반부 작문
			String[] translatedSuraTitles = fragment.getResources()
					.getStringArray(R.array.translated_sura_titles);

			// Sura numbers start at 1, so sura 1 reads entry 0 of translated_sura_titles. The
			// number must lie within the array, or the lookup throws.
			int index = suraItem.getSura() - 1;
			textStr = translatedSuraTitles[index];

			if (textStr != null) {
				((TextView) convertview.findViewById(R.id.suraDetailTextView))
						.setText(textStr + " (" + suraItem.getAyas_count()
								+ ")");
			}

			break;
		// This reads fragment.bookmark directly, so a type 1 row needs that bookmark to be
		// non-null.
		case 1:
			((TextView) convertview.findViewById(R.id.bookmark_arabic_title_tv))
					.setText(this.fragment.bookmark.getSuraName());

			((TextView) convertview
					.findViewById(R.id.bookmark_arabic_sub_title_tv))
					.setText(this.fragment.bookmark.getTransliteration());

			((TextView) convertview
					.findViewById(R.id.bookmark_arabic_sub_title_tv))
					.setTypeface(FontManager.getInstance(this.fragment.activity)
							.getTypeface());
			break;
		}

		return convertview;
	}

}
