/*
 * Saves a tapped search result. It stores the place's centroid, time zone, name and country in
 * Settings, applies country defaults and the faction, notifies the callback and closes the dialog.
 * Unlike the automatic path, it sets NoAutoLocation to false.
 */
package com.melderel.muslimline.view;

import android.view.View;
import android.widget.AdapterView;

import com.melderel.muslimline.Entity.ManuallyCity.Place;
import com.melderel.muslimline.util.CountryConfig;
import com.melderel.muslimline.util.Settings;

class PlaceItemClickListener implements AdapterView.OnItemClickListener {
    final LocationPickerDialog dialog;

    PlaceItemClickListener(LocationPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {

        // position indexes dialog.places, the same list PlaceListAdapter is showing.
        Place place = dialog.places.get(position);
        double latitude = place.getCentroid().getLatitude();
        double longitude = place.getCentroid().getLongitude();
        Settings.setLat(Double.toString(latitude));
        Settings.setLng(Double.toString(longitude));
        Settings.setTimeZoneId(place.getTimezone());
        Settings.setCityName(place.getName());
        Settings.setCountryName(place.getCountry());
        Settings.setNoAutoLocation(false);
        CountryConfig.applyCountryDefaults(place.getCountry());
        dialog.applyCountry(place.getCountry());
        dialog.callback.onPlaceSelected();
        dialog.dismiss();
    }
}
