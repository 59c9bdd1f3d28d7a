/*
 * On a newly chosen place it stops the running countdown, then reloads the times and the location
 * shown in the home view.
 */
package com.melderel.muslimline.view;

class HomeResetCallback implements PlaceSelectedListener {
    final HomeView homeView;

    HomeResetCallback(HomeView homeView) {
        this.homeView = homeView;
    }

    @Override
    public void onPlaceSelected() {
        homeView.cancelCountdown();
        homeView.refreshTimes();
        homeView.updateLocation();
    }
}
