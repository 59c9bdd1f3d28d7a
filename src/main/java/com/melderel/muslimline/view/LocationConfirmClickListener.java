package com.melderel.muslimline.view;

import android.view.View;

import com.melderel.muslimline.util.CountryConfig;
import com.melderel.muslimline.util.Settings;

/**
 * Saves the auto-located place once the user confirms it.
 */
class LocationConfirmClickListener implements View.OnClickListener {

    final LocationPickerDialog dialog;

    LocationConfirmClickListener(LocationPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // The fields hold what the last location and time-zone results left; the button shows
        // only once a time-zone reply with a country has come.
        Settings.setLat(Double.toString(dialog.latitude));
        Settings.setLng(Double.toString(dialog.longitude));
        Settings.setTimeZoneId(dialog.timezone);
        Settings.setCityName(dialog.placeName);
        Settings.setCountryName(dialog.countryName);
        Settings.setNoAutoLocation(true);
        CountryConfig.applyCountryDefaults(dialog.countryName);
        dialog.applyCountry(dialog.countryName);
        dialog.callback.onPlaceSelected();
        dialog.dismiss();

    }
}
