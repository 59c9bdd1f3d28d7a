/*
 * Starts a manual city search with the trimmed keyword from the picker's search box. An empty
 * keyword only shows a toast. Otherwise ApiService runs the query and ManuallyCityCallback fills
 * the list.
 */
package com.melderel.muslimline.view;

import android.text.TextUtils;
import android.view.View;

import com.melderel.muslimline.Entity.ManuallyCity;
import com.melderel.muslimline.R;
import com.melderel.muslimline.api.ApiService;

class SearchClickListener implements View.OnClickListener {

    final LocationPickerDialog dialog;

    SearchClickListener(LocationPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // Trimming makes an all-space entry count as empty.
        final String keyword = dialog.searchEditText.getText().toString().trim();

        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.show(dialog.context, R.string.toast_location_keyword_none);
        } else {

            ApiService.queryManualCity(dialog.context, keyword,
                    new ManuallyCityCallback(this), ManuallyCity.class);

        }

    }
}
