/*
 * Feeds the search activity's results into list rows, one row per verse found. Each row shows the
 * chapter's transliterated and Arabic names, found by sura number through the QuranDatabase
 * singleton, and a verse label built from the aya number. The adapter reads the results and the
 * query straight from the activity, so it must be refreshed after either changes. A view holder
 * kept in each row's tag saves repeated view lookups.
 */
package com.melderel.muslimline.quran;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melderel.muslimline.Entity.Chapter;
import com.melderel.muslimline.Entity.Quran;
import com.melderel.muslimline.R;
import com.melderel.muslimline.database.QuranDatabase;
import com.melderel.muslimline.util.FontManager;

final class SearchResultAdapter extends BaseAdapter
{

    // Activity holding the search results and the query
    final QuranSearchActivity activity;

   // Search activity
    private QuranSearchActivity context;

    public SearchResultAdapter(QuranSearchActivity activity, QuranSearchActivity context) {
		super();
		this.activity = activity;
		this.context = context;
	}

	@Override
    public final int getCount() {
        // An empty query gives zero rows even when a results list is still set; a null list also
        // gives zero.
        return (activity.results != null && activity.query.length() != 0) ? activity.results.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Expects a position below getCount, since the results list is indexed directly.
        return activity.results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // With no rows to show, null is returned instead of a view.
        if (getCount() == 0) {
            view = null;
        } else {
        	SearchResultViewHolder holder;

            // A recycled row already holds its holder in its tag, so only the position tags are
            // refreshed.
            if (view != null) {
                holder = (SearchResultViewHolder) view.getTag();
                holder.suraNumberView.setTag(position);
                holder.suraNameTranslationView.setTag(position);
                holder.suraNameArabicView.setTag(position);
                holder.suraDetailView.setTag(position);
            } else {
            	holder = new SearchResultViewHolder();

                // Inflated without a parent, so the list does not apply layout params to the
                // item's root.
                view = LayoutInflater.from(context).inflate(R.layout.search_list_item, null);

                holder.suraNumberView = (TextView) view.findViewById(R.id.suraNumberTextView);
                holder.suraNameTranslationView = (TextView) view.findViewById(R.id.suraNameTranslationTextView);
                holder.suraNameArabicView = (TextView) view.findViewById(R.id.suraNameArabicTextView);
                holder.suraDetailView = (TextView) view.findViewById(R.id.suraDetailTextView);

                holder.suraNumberView.setTag(position);
                holder.suraNameTranslationView.setTag(position);
                holder.suraNameArabicView.setTag(position);
                holder.suraDetailView.setTag(position);

                view.setTag(holder);
            }

            Quran quran = activity.results.get(position);
            int aya = quran.getAya();
            int sura = quran.getSura();
            Chapter chapter = QuranDatabase.getInstance().
                getChapter(sura);
            // Cleared on each bind so a recycled row never keeps text from an earlier row.
            holder.suraNumberView.setText("");
            holder.suraNameTranslationView.setText(chapter.getName_transliteration());
            Typeface typeface = FontManager.getInstance(context).getTypeface();
            holder.suraNameArabicView.setTypeface(typeface);
            holder.suraNameArabicView.setText(chapter.getName_arabic());
            // The verse2 format string gets the aya number as its only argument.
            holder.suraDetailView.setText(activity.getResources().getString(R.string.verse2,aya));
        }
        return view;
    }

}
