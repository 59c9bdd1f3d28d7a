package com.melderel.muslimline.view;

import com.melderel.muslimline.util.Settings;

class PrayRefreshCallback implements PlaceSelectedListener {
    final ParyFragment self;


    PrayRefreshCallback(ParyFragment gender) {
        this.self = gender;
    }

    /**
     * The countdown is cancelled before updateTimes so that a new timer can be created for the new
     * place.
     */
    @Override
    public void onPlaceSelected() {
        self.cancelCountDown();
        self.setEarthVisible(true);
        self.updateTimes();
        self.locationLabel.setText(Settings.getCityName());
    }
}
