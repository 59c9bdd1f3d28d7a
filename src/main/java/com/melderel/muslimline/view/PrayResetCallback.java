package com.melderel.muslimline.view;

class PrayResetCallback implements PlaceSelectedListener {
    final ParyFragment self;

    PrayResetCallback(ParyFragment gender) {
        this.self = gender;
    }

    /**
     * The old countdown is stopped first so the times can restart it for the chosen place.
     */
    @Override
    public void onPlaceSelected() {
        self.cancelCountDown();
        self.updateTimes();
        self.updateLocationLabel();
    }
}
