package com.melderel.muslimline.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melderel.muslimline.Entity.ManuallyCity.Place;
import com.melderel.muslimline.R;

/**
 * Lists the search results held in the dialog's places field.
 */
final class PlaceListAdapter extends BaseAdapter {

    final LocationPickerDialog dialog;

    PlaceListAdapter(LocationPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return dialog.places.size();
    }

    @Override
    public Object getItem(int position) {
        return dialog.places.get(position);
    }

    @Override
    public long getItemId(int pasition) {
        return pasition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(dialog.context).inflate(
                    R.layout.dlg_location_search_listview_item, null);
        }
        // Returning null for an empty list would break a ListView, but getCount is 0 then, so this
        // is not reached.
        if (dialog.places == null || dialog.places.size() == 0) {
            convertView = null;
        } else {
            Place p = dialog.places.get(position);

            String place_name_admin1 = p.getName();
            String country_name = p.getAdmin1();
            // When the name equals the admin1 region, the region is left out to avoid printing it
            // twice.
            if (place_name_admin1.equals(country_name)) {
                TextView tv_settings_pray_1 = (TextView) convertView
                        .findViewById(R.id.tv_settings_pray_item);
                tv_settings_pray_1.setText(place_name_admin1 + "  " + p.getCountryattrs().getCode());

            } else {
                TextView tv_settings_pray_2 = (TextView) convertView
                        .findViewById(R.id.tv_settings_pray_item);
                tv_settings_pray_2.setText(place_name_admin1 + "  " + country_name + "  " + p.getCountryattrs().getCode());

            }

        }
        return convertView;
    }
}
