/*
 * Holds a row's three TextViews, looked up once when the row is inflated, so recycled rows skip
 * findViewById.
 */
package com.melderel.muslimline.mosques;

import android.widget.TextView;

class ViewHolder {
    TextView nameView;

    TextView addressView;

    TextView distanceView;

    final NearByListActivity activity;

    String icon;

    ViewHolder(final NearByListActivity activity) {
        super();

        this.activity = activity;

        this.icon = "";
    }
}
