/*
 * Applies manual city-search results to the LocationPickerDialog reached through its
 * SearchClickListener. A reply with at least one place replaces the dialog's places and refreshes
 * the list. An empty reply or a failure hides the list and shows the no-place message. Nothing
 * changes once the dialog has closed.
 */
package com.melderel.muslimline.view;

import android.view.View;

import com.melderel.muslimline.Entity.ManuallyCity;
import com.melderel.muslimline.R;
import com.melderel.muslimline.api.ResultCallback;

class ManuallyCityCallback implements ResultCallback<ManuallyCity> {

    final SearchClickListener parent;

    ManuallyCityCallback(SearchClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(ManuallyCity response) {

        if (parent.dialog.isShowing()) {
            if (response.getPlaces().getCount() > 0) {

                parent.dialog.placeList.setVisibility(View.VISIBLE);
                parent.dialog.findViewById(R.id.tv_place_none).setVisibility(View.GONE);

                // The list is replaced before notifyDataSetChanged so the adapter's count matches
                // the new results.
                parent.dialog.places = response.getPlaces().getPlace();
                parent.dialog.placeAdapter.notifyDataSetChanged();
            } else {
                // places keeps the previous results here; only the list view is hidden.
                parent.dialog.placeList.setVisibility(View.GONE);
                parent.dialog.findViewById(R.id.tv_place_none).setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onFailure(String message) {
        if (parent.dialog.isShowing()) {
            parent.dialog.placeList.setVisibility(View.GONE);
            parent.dialog.findViewById(R.id.tv_place_none).setVisibility(View.VISIBLE);

        }

    }
}
