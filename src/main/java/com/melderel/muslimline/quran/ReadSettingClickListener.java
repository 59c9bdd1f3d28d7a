/*
 * Opens the activity's verse dialog for the Quran verse this listener was built with, when the
 * row's setting button is tapped.
 */
package com.melderel.muslimline.quran;

import android.view.View;

import com.melderel.muslimline.Entity.Quran;

class ReadSettingClickListener implements View.OnClickListener {

	final Quran quran;
	final ReadAdapter adapter;
	
	
	ReadSettingClickListener(ReadAdapter adapter, Quran quran){
		this.adapter = adapter;
		this.quran = quran;
	}
	@Override
	public void onClick(View v) {
		
		adapter.activity.showAyaDialog(quran);
		
	}

}
