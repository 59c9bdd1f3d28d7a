/*
 * Runs after a place is picked in the location dialog: it shows the new city and bearing, and if
 * there is no sensor manager it draws the dials at rotation zero.
 */
package com.melderel.muslimline.qibla;

import com.melderel.muslimline.view.PlaceSelectedListener;

class DialogConfirmListener implements PlaceSelectedListener {

	final LocationClickListener owner;

	DialogConfirmListener(LocationClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onPlaceSelected() {
		this.owner.activity.showLocation();
		if (this.owner.activity.sensorManager == null) {
			this.owner.activity.updateRotation(0.0f);
		}
	}
}
