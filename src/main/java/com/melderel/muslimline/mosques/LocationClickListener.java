/*
 * Opens a location picker dialog, styled with select_dialog, when the location label is tapped;
 * its LocationSelectListener callback reloads the nearby list after a place is picked.
 */
package com.melderel.muslimline.mosques;

import android.view.View;

import com.melderel.muslimline.R;
import com.melderel.muslimline.view.LocationPickerDialog;

class LocationClickListener implements View.OnClickListener {
    final NearByListActivity activity;

    LocationClickListener(final NearByListActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        final LocationPickerDialog dialog = new LocationPickerDialog(this.activity.activityContext,
                R.style.select_dialog);
        dialog.setCallback(new LocationSelectListener(this));
        dialog.show();
    }
}
