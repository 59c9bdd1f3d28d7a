/*
 * Called after a place is saved to Settings, just before the picker dismisses.
 */
package com.melderel.muslimline.view;

public interface PlaceSelectedListener {

    void onPlaceSelected();

}
