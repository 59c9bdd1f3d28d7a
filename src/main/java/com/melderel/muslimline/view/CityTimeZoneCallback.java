/*
 * Handles the time-zone reply that LocationPickerDialog requests after a location fix, writing
 * into the dialog's package-private fields and views. A reply without a country name goes to
 * onFailure. On success the located city appears in failureView and the confirm button shows. If
 * Settings has no country saved yet, the place is saved at once and the dialog closes; otherwise
 * the user confirms with the button. No view changes while the dialog is not showing.
 */
package com.melderel.muslimline.view;

import android.text.TextUtils;
import android.view.View;

import com.melderel.muslimline.Entity.CityTimeZone;
import com.melderel.muslimline.R;
import com.melderel.muslimline.api.ResultCallback;
import com.melderel.muslimline.util.CountryConfig;
import com.melderel.muslimline.util.Settings;

class CityTimeZoneCallback implements ResultCallback<CityTimeZone> {

    final LocationPickerDialog dialog;

    CityTimeZoneCallback(LocationPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(CityTimeZone response) {

        // A reply without a country, such as the service's status message, is a failed lookup.
        if (response.getCountryName() == null) {
            onFailure(null);
            return;
        }
        // The reply can arrive after the dialog was dismissed, so its views are left alone then.
        if (dialog.isShowing()) {
            dialog.timezone = response.getTimezoneId();
            dialog.countryName = response.getCountryName();
            dialog.loadingView.setVisibility(View.GONE);
            // failureView is reused here to display the found place name, not an error.
            dialog.failureView.setVisibility(View.VISIBLE);
            dialog.failureView.setText(dialog.placeName);
            dialog.networkView.setVisibility(View.GONE);
            dialog.confirmButton.setVisibility(View.VISIBLE);

            // 如果没有默认的city
            if (TextUtils.isEmpty(Settings.getCountryName())) {

                // First run with no saved country: this saves the place with the same steps as the
                // confirm button, including NoAutoLocation true, then closes without waiting for a
                // tap.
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
    }

    @Override
    public void onFailure(String message) {

        // Shows the same "none found" network state that LocationPickerDialog shows for a failed
        // fix.
        if (dialog.isShowing()) {
            dialog.loadingView.setVisibility(View.GONE);
            dialog.failureView.setVisibility(View.GONE);
            dialog.networkView.setVisibility(View.VISIBLE);
            dialog.confirmButton.setVisibility(View.GONE);
            dialog.networkView.setText(dialog.context.getString(R.string.dlg_prayer_location_finder_none));
        }

    }
}
