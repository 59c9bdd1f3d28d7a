/*
 * Reloads the nearby list for the activity's current keyword, re-reading location from Settings,
 * whenever the refresh button is tapped.
 */
package com.melderel.muslimline.mosques;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final NearByListActivity activity;

    RefreshClickListener(final NearByListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.loadNearBy(this.activity.keyword);
    }
}
