/*
 * After a place is picked, stops the ParyFragment countdown so updateTimes can start another, then
 * refreshes the location label.
 */
package com.melderel.muslimline.view;

class PrayResetCallback implements PlaceSelectedListener {
    final ParyFragment fragment;

    PrayResetCallback(ParyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlaceSelected() {
        fragment.cancelCountDown();
        fragment.updateTimes();
        fragment.updateLocationLabel();
    }
}
