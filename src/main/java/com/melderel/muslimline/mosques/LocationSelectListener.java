/*
 * After a place is picked, reloads the nearby list with the activity's current keyword; loadNearBy
 * reads the location from Settings afresh.
 */
package com.melderel.muslimline.mosques;

import com.melderel.muslimline.view.PlaceSelectedListener;

class LocationSelectListener implements PlaceSelectedListener {
    final LocationClickListener parent;

    LocationSelectListener(final LocationClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onPlaceSelected() {
        this.parent.activity.loadNearBy(this.parent.activity.keyword);
    }
}
