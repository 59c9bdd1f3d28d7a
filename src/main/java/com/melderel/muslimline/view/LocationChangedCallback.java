package com.melderel.muslimline.view;

import com.melderel.muslimline.util.Settings;

class LocationChangedCallback implements PlaceSelectedListener {
    final HomeView self;

    LocationChangedCallback(HomeView gender) {
        this.self = gender;
    }

    @Override
    public void onPlaceSelected() {
        self.cancelCountdown();
        self.setContentVisible(true);
        self.refreshTimes();
        self.locationLabel.setText(Settings.getCityName());
    }
}
