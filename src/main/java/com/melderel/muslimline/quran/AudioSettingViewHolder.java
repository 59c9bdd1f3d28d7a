/*
 * Caches one reader row's icon, name and check views so AudioSettingAdapter can rebind recycled
 * rows without new lookups.
 */
package com.melderel.muslimline.quran;

import android.widget.ImageView;
import android.widget.TextView;

class AudioSettingViewHolder {

	final QuranAudioSettingActivity activity;

	ImageView icon;
	TextView text;
	ImageView check;

	AudioSettingViewHolder(QuranAudioSettingActivity activity) {
		this.activity = activity;
	}

}
