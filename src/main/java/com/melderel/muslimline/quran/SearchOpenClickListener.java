/*
 * Starts QuranSearchActivity from QuranActivity when the bound view is clicked, using a plain
 * intent with no extras.
 */
package com.melderel.muslimline.quran;

import android.content.Intent;
import android.view.View;

class SearchOpenClickListener implements View.OnClickListener {

	final QuranActivity activity;
	
	SearchOpenClickListener(QuranActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity,
				QuranSearchActivity.class);
		this.activity.startActivity(intent);
		
	}

}
