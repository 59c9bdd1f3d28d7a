package com.melderel.muslimline.view;

import android.view.View;
import android.widget.AdapterView;

import com.melderel.muslimline.Entity.ManuallyCity.Place;
import com.melderel.muslimline.util.CountryConfig;
import com.melderel.muslimline.util.Settings;

/**
 * Saves the tapped search result as the current place, with auto location left on.
 */
class PlaceItemClickListener implements AdapterView.OnItemClickListener {
    final LocationPickerDialog dialog;

    PlaceItemClickListener(LocationPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {

        // The position indexes the places list shared with the adapter.
        Place p = dialog.places.get(position);
        double latitude = p.getCentroid().getLatitude();
        double longitude = p.getCentroid().getLongitude();
        Settings.setLat(Double.toString(latitude));
        Settings.setLng(Double.toString(longitude));
        Settings.setTimeZoneId(p.getTimezone());
        Settings.setCityName(p.getName());
        Settings.setCountryName(p.getCountry());
        // Unlike the auto-located confirm, a chosen search result leaves noAutoLocation false.
        Settings.setNoAutoLocation(false);
        CountryConfig.applyCountryDefaults(p.getCountry());
        dialog.applyCountry(p.getCountry());
        // The place is saved first so that the callback sees the new settings.
        dialog.callback.onPlaceSelected();
        dialog.dismiss();
    }
}
