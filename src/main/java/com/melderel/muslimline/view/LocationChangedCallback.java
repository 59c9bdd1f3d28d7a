/*
 * Refreshes a HomeView after a place is picked. The countdown is cancelled first so that
 * refreshTimes can start a new timer for the new location's times.
 */
package com.melderel.muslimline.view;

import com.melderel.muslimline.util.Settings;

class LocationChangedCallback implements PlaceSelectedListener {
    final HomeView homeView;

    LocationChangedCallback(HomeView homeView) {
        this.homeView = homeView;
    }

    @Override
    public void onPlaceSelected() {
        homeView.cancelCountdown();
        homeView.setContentVisible(true);
        homeView.refreshTimes();
        homeView.locationLabel.setText(Settings.getCityName());
    }
}
