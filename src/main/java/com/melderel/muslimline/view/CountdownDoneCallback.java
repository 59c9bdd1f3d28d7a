package com.melderel.muslimline.view;

class CountdownDoneCallback implements PlaceSelectedListener {
    final HomeView self;

    CountdownDoneCallback(HomeView gender) {
        this.self = gender;
    }

    @Override
    public void onPlaceSelected() {
        self.cancelCountdown();
        self.refreshTimes();
        self.updateLocation();
    }
}
