/*
 * Binds each TranslationItem to a row showing its flag, translator, language, an action icon and a
 * progress ring. Each bind checks the database for the item's table and writes the result into the
 * item's status, which QuranTextSettingActivity.onItemClick reads later. For the current language,
 * the selected icon replaces the download icon. The progress ring is shown only while the stored
 * progress is non-zero.
 */
package com.melderel.muslimline.quran;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderel.muslimline.R;
import com.melderel.muslimline.database.QuranDatabase;
import com.melderel.muslimline.util.Settings;
import com.melderel.muslimline.view.CircleProgressBar;

final class TranslationAdapter extends BaseAdapter {
  private Activity context;
  final QuranTextSettingActivity activity;

  TranslationAdapter(QuranTextSettingActivity activity, Activity context) {
    this.activity = activity;
    this.context = context;
  }

  @Override
  public int getCount() {
    // Zero rows until the activity has built its items.
    return activity.items != null ? activity.items.size() : 0;
  }

  @Override
  public Object getItem(int position) {
    return activity.items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    TranslationItem item = activity.items.get(position);
    ViewHolder viewHolder;

    // Views are inflated once and then reused. The ViewHolder kept as the tag avoids repeated
    // findViewById calls, and updateItemProgress also reads it.
    if (convertView == null) {
      viewHolder = new ViewHolder(this.activity);
      convertView = context.getLayoutInflater().inflate(R.layout.translation_list_item, parent, false);

      viewHolder.flagView = (ImageView) convertView.findViewById(R.id.translation_flag_iv);
      viewHolder.actorView = (TextView) convertView.findViewById(R.id.translation_actor_tv);
      viewHolder.languageView = (TextView) convertView.findViewById(R.id.translation_language_tv);
      viewHolder.operateView = (ImageView) convertView.findViewById(R.id.translation_operate_iv);
      viewHolder.progressBar = (CircleProgressBar) convertView.findViewById(R.id.translation_download_bar);

      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
      convertView.setTag(viewHolder);
    }

    // Flag images are looked up by drawable name from the item's flagIcon.
    viewHolder.flagView.setImageResource(context.getResources().getIdentifier(item.getFlagIcon(), "drawable",
        context.getPackageName()));
    viewHolder.languageView.setText(item.getLanguage());
    viewHolder.actorView.setText(item.getActorName());

    boolean hasTable = QuranDatabase.getInstance().hasTable(item.getCode());

    // An existing table means installed, which gets no action icon; otherwise the row shows the
    // download icon.
    if (hasTable) {
      activity.items.get(position).setStatus(TranslationItem.STATUS_DOWN);
      viewHolder.operateView.setImageDrawable(null);
    } else {
      activity.items.get(position).setStatus(TranslationItem.STATUS_NOT_DOWN);
      viewHolder.operateView.setImageResource(R.drawable.ic_download);
    }
    // Checked after the status, so the current language shows the selected icon even when it is
    // installed.
    if (Settings.getCurrentLanguage().equals(item.getCode())) {
      viewHolder.operateView.setImageResource(R.drawable.ic_selected);
    }
    if (item.getProgress() != 0) {
      viewHolder.progressBar.setVisibility(View.VISIBLE);
      viewHolder.progressBar.setProgress(item.getProgress());
    } else {
      viewHolder.progressBar.setVisibility(View.INVISIBLE);
    }

    return convertView;
  }
}
