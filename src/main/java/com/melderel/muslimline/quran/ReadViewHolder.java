/*
 * Caches the views of one reading row, including the action bar's play, spinner, bookmark and
 * setting controls, so ReadAdapter can rebind a recycled row without repeated lookups.
 */
package com.melderel.muslimline.quran;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ReadViewHolder {

	final ReadActivity activity;
	
	RelativeLayout layout;
	TextView title;
	TextView translation;
	RelativeLayout operateLayout;
	ImageView image;
	ImageView playImage;
	ProgressBar progress;
	ImageView bookmarkImage;
	ImageView settingImage;
	
	
	ReadViewHolder(ReadActivity activity){
		
		this.activity = activity;
	}
}
