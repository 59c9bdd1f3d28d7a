/*
 * After a place is picked, stops the ParyFragment countdown, calls setEarthVisible(true),
 * recomputes the times and writes the new city name into the location label.
 */
package com.melderel.muslimline.view;

import com.melderel.muslimline.util.Settings;

class PrayRefreshCallback implements PlaceSelectedListener {
    final ParyFragment fragment;


    PrayRefreshCallback(ParyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlaceSelected() {
        fragment.cancelCountDown();
        fragment.setEarthVisible(true);
        fragment.updateTimes();
        fragment.locationLabel.setText(Settings.getCityName());
    }
}
