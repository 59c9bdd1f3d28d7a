/*
 * Lists the names in the activity's readers list. Each row shows a drawable looked up from the
 * name, the name itself, and a check mark on the entry equal to selectedReader. Rows are recycled
 * through an AudioSettingViewHolder kept in the view's tag, so every bind must set the state of
 * each view again.
 */
package com.melderel.muslimline.quran;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderel.muslimline.R;

final class AudioSettingAdapter extends BaseAdapter {

	final QuranAudioSettingActivity activity;

	AudioSettingAdapter(QuranAudioSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return this.activity.readers != null ? this.activity.readers.size()
				: -1;
	}

	@Override
	public Object getItem(int i) {
		return this.activity.readers.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertview, ViewGroup viewgroup) {

		AudioSettingViewHolder audioSettingViewHolder;
		String text = this.activity.readers.get(i);

		if (convertview == null) {

			audioSettingViewHolder = new AudioSettingViewHolder(this.activity);
			// No parent is passed to inflate, so the row root's layout attributes are not resolved
			// against the list.
			convertview = LayoutInflater.from(this.activity.activityContext)
					.inflate(R.layout.audio_setting_item, null);

			audioSettingViewHolder.icon = (ImageView) convertview
					.findViewById(R.id.audio_reader_icon_iv);

			audioSettingViewHolder.text = (TextView) convertview
					.findViewById(R.id.audion_setting_text_tv);

			audioSettingViewHolder.check = (ImageView) convertview
					.findViewById(R.id.audio_reader_check_iv);

			convertview.setTag(audioSettingViewHolder);

		} else {

			audioSettingViewHolder = (AudioSettingViewHolder) convertview
					.getTag();
			convertview.setTag(audioSettingViewHolder);
		}

		// The drawable name comes from the reader name: spaces become underscores and letters go
		// lowercase, so "Reader One" looks for drawable reader_one. getIdentifier returns 0 when
		// no such drawable exists.
		int resId = this.activity.getResources().getIdentifier(
				text.replace(" ", "_").toLowerCase(), "drawable",
				this.activity.getPackageName());

		audioSettingViewHolder.icon.setImageResource(resId);

		audioSettingViewHolder.text.setText(text);

		// Both branches are needed because a recycled row may still show the check mark from the
		// reader it showed before. selectedReader must be non-null, since equals is called on it.
		if (this.activity.selectedReader.equals(text))
			audioSettingViewHolder.check.setVisibility(View.VISIBLE);
		else
			audioSettingViewHolder.check.setVisibility(View.GONE);

		return convertview;
	}

}
