/*
 * Relays a place selection from the location dialog to the activity, reached through the listener
 * that opened the dialog, and refreshes prayer times.
 */
package com.melderel.muslimline.ParyTime;

import com.melderel.muslimline.view.PlaceSelectedListener;

class DialogCallbackListener implements PlaceSelectedListener {
	
	final OpenDialogClickListener parentListener;

	DialogCallbackListener(OpenDialogClickListener parentListener) {
			
		this.parentListener = parentListener;		
	}
	
	@Override
	public void onPlaceSelected() {
		
		parentListener.activity.refreshPrayTimes();
	}

}
