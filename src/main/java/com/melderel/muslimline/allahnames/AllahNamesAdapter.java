/*
 * Feeds the list view from the activity's static name list, using the list size as count and each
 * name's rank as item id. Row views are inflated once and then reused through a ViewHolder kept in
 * the view's tag.
 */
package com.melderel.muslimline.allahnames;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melderel.muslimline.R;
import com.melderel.muslimline.util.FontManager;

public class AllahNamesAdapter extends BaseAdapter {
    final AllahNamesActivity activity;
    private Context context;

    public AllahNamesAdapter(AllahNamesActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public final int getCount() {
        // Reads the activity's static list, so that list must be loaded before the adapter is
        // attached.
        return AllahNamesActivity.allahNames.size();
    }

    public final Object getItem(int pos) {
        return AllahNamesActivity.allahNames.get(pos);
    }

    public final long getItemId(int pos) {
        // Position 0 holds rank 1, so its id is 1.
        return AllahNamesActivity.allahNames.get(pos).rank;
    }

    public final View getView(int pos, View view, ViewGroup viewGroup) {
        AllahName name = AllahNamesActivity.allahNames.get(pos);
        ViewHolder holder;

        // A fresh row inflates the layout and looks its views up once. A recycled row takes the
        // same views back from its tag.
        if (view == null) {
            holder = new ViewHolder(activity);
            view = LayoutInflater.from(this.activity.activityContext).inflate(R.layout.activity_names_list_item, null);
            holder.arabicView = (TextView) view.findViewById(R.id.allah_names_arabic_name);
            holder.meaningView = (TextView) view.findViewById(R.id.allah_names_name_meaning);
            holder.phoneticView = (TextView) view.findViewById(R.id.allah_names_phonetic_name);
            holder.rankView = (TextView) view.findViewById(R.id.allah_names_rank);
            // The Arabic typeface is set only when a row is created; recycled rows keep it.
            holder.arabicView.setTypeface(FontManager.getInstance(context).getTypeface());
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.arabicView.setText(name.arabicName);
        holder.meaningView.setText(name.meaning);
        holder.phoneticView.setText(name.transliteration);
        // Rank 7 displays as "7. ".
        holder.rankView.setText(name.rank + ". ");

        return view;
    }
}
